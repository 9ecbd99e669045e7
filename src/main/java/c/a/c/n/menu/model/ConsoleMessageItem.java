/*
 * Wraps a WebView ConsoleMessage as a list row, using the ConsoleMessage class hash as its view
 * type.
 */
package c.a.c.n.menu.model;

import android.webkit.ConsoleMessage;

/**
 * 控制台输出对象
 *
 * @see android.webkit.ConsoleMessage
 */
public class ConsoleMessageItem implements ListItem<ConsoleMessage> {

    private final ConsoleMessage message;

    public ConsoleMessageItem(ConsoleMessage message) {
        this.message = message;
    }

    @Override
    public long getId() {
        // The id comes from the message object's hashCode, not from its text or source line.
        return message.hashCode();
    }

    @Override
    public int getType() {
        return ConsoleMessage.class.hashCode();
    }

    @Override
    public ConsoleMessage getValue() {
        return message;
    }
}
