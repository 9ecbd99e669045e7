package app.events;

/**
 * Posted when the update server offers a newer version; carries no fields.
 */
public class UpgradeAvailableEvent
{
}
