/*
 * Single shared store for the ad-block subscription list and custom rule text, kept in the "Ad"
 * preference file through BasePreferences. Each getter loads its value once and serves the cached
 * copy afterward. Each setter replaces the cache and then persists the value.
 */
package app.browser.preference;

import java.util.ArrayList;
import java.util.List;

public final class AdPreferences extends BasePreferences {
    private static AdPreferences instance = null;
    private List<String> subscriptionCache = null;
    private String customRuleCache = null;

    private AdPreferences() {
    }

    public static AdPreferences getInstance() {
        if (instance == null) {
            instance = new AdPreferences();
        }
        return instance;
    }

    @Override
    public String getPreferenceName() {
        return "Ad";
    }

    /**
     * Returns the cached list object itself, so edits to it are not saved until the list is passed
     * back through setSubscriptionList.
     */
    public List<String> getSubscriptionList() {
        if (subscriptionCache == null) {
            subscriptionCache = getStringList(AdRuleKeys.SUBSCRIPTION_KEY, new ArrayList<>());
        }
        return subscriptionCache;
    }

    public String getCustomRule() {
        if (customRuleCache == null) {
            customRuleCache = getString(AdRuleKeys.CUSTOM_RULE_KEY, "");
        }
        return customRuleCache;
    }

    public void setSubscriptionList(List<String> value) {
        subscriptionCache = value;
        putStringList(AdRuleKeys.SUBSCRIPTION_KEY, value);
    }

    public void setCustomRule(String value) {
        customRuleCache = value;
        putString(AdRuleKeys.CUSTOM_RULE_KEY, value);
    }
}
