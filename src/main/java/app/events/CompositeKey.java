/*
 * Immutable key made of three strings. Two keys are equal when all three strings match by value,
 * with nulls counting as equal. hashCode is derived from the same three fields, so equal keys hash
 * alike in hash maps.
 */
package app.events;

import com.google.common.base.Objects;

public class CompositeKey
{
    public final String first;
    public final String second;
    public final String third;

    public CompositeKey(String first, String second, String third)
    {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        // Comparing getClass means an instance of a subclass never equals a plain CompositeKey.
        if (o == null || getClass() != o.getClass())
            return false;
        CompositeKey key = (CompositeKey) o;
        return Objects.equal(first, key.first) && Objects.equal(second, key.second) && Objects.equal(third, key.third);
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(first, second, third);
    }
}
