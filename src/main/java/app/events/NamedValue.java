package app.events;

/**
 * Holds one string set at construction; nothing here rejects a null name.
 */
public class NamedValue
{
    public final String name;

    public NamedValue(String name)
    {
        this.name = name;
    }
}
