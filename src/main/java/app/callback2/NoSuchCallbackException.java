/*
 * Unchecked exception whose message names the missing callback class.
 */
package app.callback2;

public class NoSuchCallbackException extends RuntimeException
{
    public NoSuchCallbackException(Class<?> callbackClass)
    {
        // A null class argument throws NullPointerException here while the message is being built.
        super(new StringBuilder("No such callback, class: ").append(callbackClass.getName()).toString());
    }
}
