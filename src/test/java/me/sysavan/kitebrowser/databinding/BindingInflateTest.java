/*
 * Inflates every layout through its generated view binding under three themes and checks that the
 * binding's root was attached as the parent's only child. Failures from inflation are collected,
 * so one run reports every broken layout and theme at once. A second test checks that a search
 * text view inflated under the light dialog theme takes its text, hint and background colors from
 * ThemeManager.
 */
package me.sysavan.kitebrowser.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import c.a.c.n.theme.ThemeManager;
import me.sysavan.kitebrowser.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflateTest {

    /** The themes the views are inflated under: the activity's, and the dialog styles of ThemeUtils. */
    private static final int[] THEMES = {
            android.R.style.Theme_Material_Light_NoActionBar,
            R.style.Theme_KiteBrowser_Dialog_Light,
            R.style.Theme_KiteBrowser_Dialog_Dark,
    };

    @Test
    public void everyLayoutInflatesThroughItsBinding() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> failures = new ArrayList<>();
        int bindings = 0;
        // Each public field of R.layout is one layout. If a layout has no binding class of the
        // derived name, Class.forName throws and ends the test at once, unlike inflate errors,
        // which are collected.
        for (Field field : R.layout.class.getFields()) {
            Class<?> type = Class.forName("me.sysavan.kitebrowser.databinding." + bindingName(field.getName()));
            Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            bindings++;
            for (int theme : THEMES) {
                Context context = new ContextThemeWrapper(app, theme);
                FrameLayout parent = new FrameLayout(context);
                try {
                    // inflate is static, hence the null receiver. Passing true attaches the root
                    // to the parent, and this line checks that it really was added.
                    ViewBinding binding = (ViewBinding) inflate.invoke(null, LayoutInflater.from(context), parent, true);
                    assertSame(binding.getRoot(), parent.getChildAt(0));
                } catch (InvocationTargetException e) {
                    failures.add(field.getName() + ": " + e.getCause());
                }
            }
        }
        // Pins the number of layouts, so adding or removing one means changing this number.
        assertEquals(63, bindings);
        // Joining the failures makes the assertion message list every one, and an empty list gives
        // "".
        assertEquals("", String.join("\n", failures));
    }

    @Test
    public void tintAttributesReachTheIndicesTintHelperReads() {
        // isDark is static and shared between tests. Setting it to false makes the colors match
        // the light variants that the assertions ask for.
        ThemeManager.isDark = false;
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_KiteBrowser_Dialog_Light);
        LayoutSearchTextBinding binding = LayoutSearchTextBinding.inflate(LayoutInflater.from(context));

        // textColor="primary" (index 5), hintColor="hint" (index 3), backgroundColor="surface" (index 0)
        assertEquals(ThemeManager.getTextColor(ThemeManager.TEXT_PRIMARY, false), binding.searchText.getCurrentTextColor());
        assertEquals(ThemeManager.getTextColor(ThemeManager.TEXT_HINT, false), binding.searchText.getCurrentHintTextColor());
        // The background is only checked after refreshTheme, which applies the surface tint.
        binding.getRoot().refreshTheme();
        assertEquals(ThemeManager.getTintColor(ThemeManager.TINT_SURFACE, false),
                ((ColorDrawable) binding.getRoot().getBackground()).getColor());
    }

    /**
     * Turns a layout name into its binding class name, for example "layout_search_text" into
     * "LayoutSearchTextBinding" by capitalising each part and appending "Binding".
     */
    private static String bindingName(String layout) {
        StringBuilder name = new StringBuilder();
        for (String part : layout.split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return name.append("Binding").toString();
    }
}
