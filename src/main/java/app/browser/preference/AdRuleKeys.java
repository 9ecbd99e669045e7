/*
 * Key names in the "Ad" preference file, each tagged with the type stored under it; AdPreferences
 * reads and writes these keys.
 */
package app.browser.preference;

import app.browser.annotation.ListPref;
import app.browser.annotation.PreferenceName;
import app.browser.annotation.StringPref;

@PreferenceName(preferenceName = "Ad")
public class AdRuleKeys {
    @ListPref
    public static final String SUBSCRIPTION_KEY = "ad_rule_subscription";
    @StringPref
    public static final String CUSTOM_RULE_KEY = "custom_ad_rule";
}
