/*
 * Binds the dialog_fragment_ssl_error layout, whose root is a FrameLayout, to 29 typed fields: a
 * LinearLayout named body, a ScrollView named svContainer and 27 ThemeTextView views. The static
 * inflate methods build the view tree and hand its root to bind. bind resolves every id under that
 * root and calls the private constructor only when all of them resolve. Otherwise it throws a
 * NullPointerException carrying the resource name of the first id it could not find. Most text
 * fields come in pairs of a value view and a matching Header view.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

// Exported from dialog_fragment_ssl_error.xml
public final class DialogFragmentSslErrorBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot; it is the same object passed to bind, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A plain LinearLayout rather than a theme view; bind's lookup infers that type, so a view of
   * another class under R.id.body fails with ClassCastException instead of the missing-view
   * exception.
   */
  @NonNull
  public final LinearLayout body;

  @NonNull
  public final ThemeTextView byCommon;

  @NonNull
  public final ThemeTextView byCommonHeader;

  @NonNull
  public final ThemeTextView byOrg;

  @NonNull
  public final ThemeTextView byOrgHeader;

  @NonNull
  public final ThemeTextView byOrgUnit;

  @NonNull
  public final ThemeTextView byOrgUnitHeader;

  @NonNull
  public final ThemeTextView expiresOn;

  @NonNull
  public final ThemeTextView expiresOnHeader;

  @NonNull
  public final ThemeTextView fingerprints;

  @NonNull
  public final ThemeTextView issuedByHeader;

  @NonNull
  public final ThemeTextView issuedOn;

  @NonNull
  public final ThemeTextView issuedOnHeader;

  @NonNull
  public final ThemeTextView issuedToHeader;

  @NonNull
  public final ThemeTextView serialNumber;

  @NonNull
  public final ThemeTextView serialNumberHeader;

  @NonNull
  public final ThemeTextView sha1Fingerprint;

  @NonNull
  public final ThemeTextView sha1FingerprintHeader;

  @NonNull
  public final ThemeTextView sha256Fingerprint;

  @NonNull
  public final ThemeTextView sha256FingerprintHeader;

  /**
   * The only ScrollView among the fields; like every other field it is found by searching below
   * the root, so it may sit at any depth under the FrameLayout.
   */
  @NonNull
  public final ScrollView svContainer;

  @NonNull
  public final ThemeTextView toCommon;

  @NonNull
  public final ThemeTextView toCommonHeader;

  @NonNull
  public final ThemeTextView toOrg;

  @NonNull
  public final ThemeTextView toOrgHeader;

  @NonNull
  public final ThemeTextView toOrgUnit;

  @NonNull
  public final ThemeTextView toOrgUnitHeader;

  @NonNull
  public final ThemeTextView tvMessage;

  @NonNull
  public final ThemeTextView validityHeader;

  /**
   * Takes the root plus the 29 views in the same alphabetical order that bind looks them up; only
   * bind calls it, after every lookup has returned non-null.
   */
  private DialogFragmentSslErrorBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout body,
      @NonNull ThemeTextView byCommon, @NonNull ThemeTextView byCommonHeader,
      @NonNull ThemeTextView byOrg, @NonNull ThemeTextView byOrgHeader,
      @NonNull ThemeTextView byOrgUnit, @NonNull ThemeTextView byOrgUnitHeader,
      @NonNull ThemeTextView expiresOn, @NonNull ThemeTextView expiresOnHeader,
      @NonNull ThemeTextView fingerprints, @NonNull ThemeTextView issuedByHeader,
      @NonNull ThemeTextView issuedOn, @NonNull ThemeTextView issuedOnHeader,
      @NonNull ThemeTextView issuedToHeader, @NonNull ThemeTextView serialNumber,
      @NonNull ThemeTextView serialNumberHeader, @NonNull ThemeTextView sha1Fingerprint,
      @NonNull ThemeTextView sha1FingerprintHeader, @NonNull ThemeTextView sha256Fingerprint,
      @NonNull ThemeTextView sha256FingerprintHeader, @NonNull ScrollView svContainer,
      @NonNull ThemeTextView toCommon, @NonNull ThemeTextView toCommonHeader,
      @NonNull ThemeTextView toOrg, @NonNull ThemeTextView toOrgHeader,
      @NonNull ThemeTextView toOrgUnit, @NonNull ThemeTextView toOrgUnitHeader,
      @NonNull ThemeTextView tvMessage, @NonNull ThemeTextView validityHeader) {
    this.rootView = rootView;
    this.body = body;
    this.byCommon = byCommon;
    this.byCommonHeader = byCommonHeader;
    this.byOrg = byOrg;
    this.byOrgHeader = byOrgHeader;
    this.byOrgUnit = byOrgUnit;
    this.byOrgUnitHeader = byOrgUnitHeader;
    this.expiresOn = expiresOn;
    this.expiresOnHeader = expiresOnHeader;
    this.fingerprints = fingerprints;
    this.issuedByHeader = issuedByHeader;
    this.issuedOn = issuedOn;
    this.issuedOnHeader = issuedOnHeader;
    this.issuedToHeader = issuedToHeader;
    this.serialNumber = serialNumber;
    this.serialNumberHeader = serialNumberHeader;
    this.sha1Fingerprint = sha1Fingerprint;
    this.sha1FingerprintHeader = sha1FingerprintHeader;
    this.sha256Fingerprint = sha256Fingerprint;
    this.sha256FingerprintHeader = sha256FingerprintHeader;
    this.svContainer = svContainer;
    this.toCommon = toCommon;
    this.toCommonHeader = toCommonHeader;
    this.toOrg = toOrg;
    this.toOrgHeader = toOrgHeader;
    this.toOrgUnit = toOrgUnit;
    this.toOrgUnitHeader = toOrgUnitHeader;
    this.tvMessage = tvMessage;
    this.validityHeader = validityHeader;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to FrameLayout, so callers can use
   * frame-specific methods without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no container to produce
   * LayoutParams from, and nothing is attached.
   */
  @NonNull
  public static DialogFragmentSslErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSslErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the layout's FrameLayout; with true the
    // inflater would return parent, and bind would then search the parent and cast it to
    // FrameLayout.
    View root = inflater.inflate(R.layout.dialog_fragment_ssl_error, parent, false);
    // The manual addView takes the place of the inflater's own attach step; a null parent with
    // attachToParent true ends in a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree that was inflated elsewhere, provided rootView is a FrameLayout that
   * holds all 29 ids; findViewById returns the first match it meets, so if an id appears twice in
   * the tree, the first copy found is bound.
   */
  @NonNull
  public static DialogFragmentSslErrorBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break from any lookup skips the return at the end of this block and lands on the error
    // code below, with id still holding the id that failed.
    missingId: {
      id = R.id.body;
      // findViewById is generic and infers the declared local type, so a view of another class
      // under an id fails with ClassCastException at the assignment, before the null check runs.
      LinearLayout body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.by_common;
      ThemeTextView byCommon = rootView.findViewById(id);
      if (byCommon == null) {
        break missingId;
      }

      id = R.id.by_common_header;
      ThemeTextView byCommonHeader = rootView.findViewById(id);
      if (byCommonHeader == null) {
        break missingId;
      }

      id = R.id.by_org;
      ThemeTextView byOrg = rootView.findViewById(id);
      if (byOrg == null) {
        break missingId;
      }

      id = R.id.by_org_header;
      ThemeTextView byOrgHeader = rootView.findViewById(id);
      if (byOrgHeader == null) {
        break missingId;
      }

      id = R.id.by_org_unit;
      ThemeTextView byOrgUnit = rootView.findViewById(id);
      if (byOrgUnit == null) {
        break missingId;
      }

      id = R.id.by_org_unit_header;
      ThemeTextView byOrgUnitHeader = rootView.findViewById(id);
      if (byOrgUnitHeader == null) {
        break missingId;
      }

      id = R.id.expires_on;
      ThemeTextView expiresOn = rootView.findViewById(id);
      if (expiresOn == null) {
        break missingId;
      }

      id = R.id.expires_on_header;
      ThemeTextView expiresOnHeader = rootView.findViewById(id);
      if (expiresOnHeader == null) {
        break missingId;
      }

      id = R.id.fingerprints;
      ThemeTextView fingerprints = rootView.findViewById(id);
      if (fingerprints == null) {
        break missingId;
      }

      id = R.id.issued_by_header;
      ThemeTextView issuedByHeader = rootView.findViewById(id);
      if (issuedByHeader == null) {
        break missingId;
      }

      id = R.id.issued_on;
      ThemeTextView issuedOn = rootView.findViewById(id);
      if (issuedOn == null) {
        break missingId;
      }

      id = R.id.issued_on_header;
      ThemeTextView issuedOnHeader = rootView.findViewById(id);
      if (issuedOnHeader == null) {
        break missingId;
      }

      id = R.id.issued_to_header;
      ThemeTextView issuedToHeader = rootView.findViewById(id);
      if (issuedToHeader == null) {
        break missingId;
      }

      id = R.id.serial_number;
      ThemeTextView serialNumber = rootView.findViewById(id);
      if (serialNumber == null) {
        break missingId;
      }

      id = R.id.serial_number_header;
      ThemeTextView serialNumberHeader = rootView.findViewById(id);
      if (serialNumberHeader == null) {
        break missingId;
      }

      id = R.id.sha1_fingerprint;
      ThemeTextView sha1Fingerprint = rootView.findViewById(id);
      if (sha1Fingerprint == null) {
        break missingId;
      }

      id = R.id.sha1_fingerprint_header;
      ThemeTextView sha1FingerprintHeader = rootView.findViewById(id);
      if (sha1FingerprintHeader == null) {
        break missingId;
      }

      id = R.id.sha256_fingerprint;
      ThemeTextView sha256Fingerprint = rootView.findViewById(id);
      if (sha256Fingerprint == null) {
        break missingId;
      }

      id = R.id.sha256_fingerprint_header;
      ThemeTextView sha256FingerprintHeader = rootView.findViewById(id);
      if (sha256FingerprintHeader == null) {
        break missingId;
      }

      // Example: if only to_common were missing, the 21 lookups up to and including this one
      // succeed, id is then set to R.id.to_common, that lookup returns null, and the exception
      // message ends with that id's full name.
      id = R.id.sv_container;
      ScrollView svContainer = rootView.findViewById(id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.to_common;
      ThemeTextView toCommon = rootView.findViewById(id);
      if (toCommon == null) {
        break missingId;
      }

      id = R.id.to_common_header;
      ThemeTextView toCommonHeader = rootView.findViewById(id);
      if (toCommonHeader == null) {
        break missingId;
      }

      id = R.id.to_org;
      ThemeTextView toOrg = rootView.findViewById(id);
      if (toOrg == null) {
        break missingId;
      }

      id = R.id.to_org_header;
      ThemeTextView toOrgHeader = rootView.findViewById(id);
      if (toOrgHeader == null) {
        break missingId;
      }

      id = R.id.to_org_unit;
      ThemeTextView toOrgUnit = rootView.findViewById(id);
      if (toOrgUnit == null) {
        break missingId;
      }

      id = R.id.to_org_unit_header;
      ThemeTextView toOrgUnitHeader = rootView.findViewById(id);
      if (toOrgUnitHeader == null) {
        break missingId;
      }

      id = R.id.tv_message;
      ThemeTextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.validity_header;
      ThemeTextView validityHeader = rootView.findViewById(id);
      if (validityHeader == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded: a root that is not a FrameLayout
      // still reports a missing id first if one is absent, and otherwise fails here with
      // ClassCastException. Argument order must match the constructor, where 27 parameters share
      // one type, so swapped arguments would still compile.
      return new DialogFragmentSslErrorBinding((FrameLayout) rootView, body, byCommon,
          byCommonHeader, byOrg, byOrgHeader, byOrgUnit, byOrgUnitHeader, expiresOn,
          expiresOnHeader, fingerprints, issuedByHeader, issuedOn, issuedOnHeader, issuedToHeader,
          serialNumber, serialNumberHeader, sha1Fingerprint, sha1FingerprintHeader,
          sha256Fingerprint, sha256FingerprintHeader, svContainer, toCommon, toCommonHeader, toOrg,
          toOrgHeader, toOrgUnit, toOrgUnitHeader, tvMessage, validityHeader);
    }
    // id holds the first lookup that returned null, reported by full name, for example
    // "me.sysavan.kitebrowser:id/sv_container".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no try block, and a
    // layout missing a view fails at inflate or bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
