package app.events;

import f.a.a.c_2;

public class EventBusUtils
{
    /**
     * Calls v only when o returns false for the object; unregisterIfPresent uses the same o check.
     */
    public static void registerIfAbsent(Object object)
    {
        if (!c_2.f().o(object))
        {
            c_2.f().v(object);
        }
    }

    public static void unregisterIfPresent(Object object)
    {
        if (c_2.f().o(object))
        {
            c_2.f().A(object);
        }
    }

    public static void post(Object object)
    {
        c_2.f().q(object);
    }
}
