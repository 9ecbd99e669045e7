package app.events;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils
{
    /**
     * Registers the object only when it is not registered yet; unregisterIfPresent uses the same check.
     */
    public static void registerIfAbsent(Object object)
    {
        if (!EventBus.getDefault().isRegistered(object))
        {
            EventBus.getDefault().register(object);
        }
    }

    public static void unregisterIfPresent(Object object)
    {
        if (EventBus.getDefault().isRegistered(object))
        {
            EventBus.getDefault().unregister(object);
        }
    }

    public static void post(Object object)
    {
        EventBus.getDefault().post(object);
    }
}
