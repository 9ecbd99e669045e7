package app.events;

/**
 * Holds one string set at construction; nothing here rejects a null text.
 */
public class NamedValue
{
    public final String text;

    public NamedValue(String text)
    {
        this.text = text;
    }
}
