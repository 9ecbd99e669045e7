/*
 * Displays web console messages one per row, with the message text coloured by its level and a
 * source line built from the source id and line number. Error, warning and debug levels use fixed
 * colour resources; any other level uses the primary text colour from ThemeManager.
 */
package app.ui.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;

import androidx.viewbinding.ViewBinding;

import c.a.c.n.menu.model.ConsoleMessageItem;
import c.a.c.n.theme.ThemeManager;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.ItemConsoleMessageBinding;

public class ConsoleMessageAdapter extends BaseBindingAdapter<ItemConsoleMessageBinding, ConsoleMessageItem> {

    @Override
    public Class<? extends ViewBinding> getBindingClass() {
        return ItemConsoleMessageBinding.class;
    }

    @Override
    public int getItemType() {
        return ConsoleMessage.class.hashCode();
    }

    @Override
    public void bindItem(ItemConsoleMessageBinding binding, int position, ConsoleMessageItem item, boolean showSelected) {
        ConsoleMessage consoleMessage = item.getValue();
        Resources resources = binding.getRoot().getContext().getResources();
        // Any level not listed, such as LOG or TIP, falls to the default branch; because every
        // branch sets a colour, a recycled row never keeps the colour of its previous message.
        switch (consoleMessage.messageLevel()) {
            case ERROR:
                binding.message.setTextColor(resources.getColor(R.color.error_color));
                break;
            case WARNING:
                binding.message.setTextColor(resources.getColor(R.color.warning_color));
                break;
            case DEBUG:
                binding.message.setTextColor(resources.getColor(R.color.debug_color));
                break;
            default:
                int color = ThemeManager.getTextColor(ThemeManager.TEXT_PRIMARY, false);
                binding.message.setTextColor(color);
        }
        binding.message.setText(consoleMessage.message());
        String source = consoleMessage.sourceId() + ":" + consoleMessage.lineNumber();
        binding.source.setText(source);
    }

    @Override
    public ItemConsoleMessageBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemConsoleMessageBinding.inflate(inflater, parent, false);
    }
}
