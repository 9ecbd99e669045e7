package app.events;

/**
 * Holds one string set at construction; nothing here rejects a null text.
 */
public class NamedValue
{
    public final String name;

    public NamedValue(String text)
    {
        this.name = text;
    }
}
