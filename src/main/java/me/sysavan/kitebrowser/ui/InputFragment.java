/*
 * Runs the browser's address and search input screen. A text watcher on the edit field drives two
 * things on every change. It swaps the row of URL prefix or suffix chips, and it refreshes the
 * suggestion list with locally decoded URLs plus results from a background SuggestionTask, which
 * come back through onSuggestionsReady. Submitting, scanning or voice search hands off to a
 * SearchHost or MainActivity and then closes the fragment through removeFragment. The host's
 * SoftInputPopup drives the bottom-padding animation. It is registered in onViewCreated and
 * unregistered in onDestroyView.
 */
package me.sysavan.kitebrowser.ui;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.callback2.NoSuchCallbackException;
import app.config.SearchEngines;
import app.sync.SuggestionTask;
import app.listener.InputFragmentResultConsumer;
import app.tabs.ui.ReversedSelectionAdapter;
import app.tabs.ui.SelectionAdapter;
import app.ui.adapter.SuggestDelegate;
import c.a.c.n.menu.model.ListItem;
import c.a.c.n.menu.model.PlainUrlItem;
import app.ui.popup.SearchPopupManager;
import app.text.crypto.DesCodec;
import app.text.crypto.KeyboardUtils;
import app.text.crypto.SoftInputPopup;
import app.text.crypto.ViewUtils;

import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.FragmentInputBinding;
import me.sysavan.kitebrowser.databinding.LayoutChipBinding;

public class InputFragment extends MainChildFragment<FragmentInputBinding>
        implements View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener,
        SuggestDelegate.SuggestCallbacks, SoftInputPopup.OnLayoutShiftListener {
    private static final String TAG = "InputFragment";
    /**
     * The chip logic compares chips against this array by reference, so chips must only ever be
     * set to PREFIXES or SUFFIXES, never to a copy.
     */
    private static final String[] PREFIXES = {"https://", "http://", "www.", "m.", "wap."};
    private static final String[] SUFFIXES = {".", ".com", ".cn", ".net", ".gov", ".org", ".me", ".top"};
    private static final String KEY_TEXT = "text";
    /**
     * One client is shared by every SuggestionTask this fragment starts.
     */
    private final OkHttpClient httpClient = new OkHttpClient.Builder().build();
    private final View.OnClickListener chipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                final CharSequence text = ((TextView) v).getText();
                // The chip text goes in at the end of the current selection and the caret moves
                // past it. The bounds check skips the insert when there is no valid selection end,
                // such as -1.
                int start = editText.getSelectionEnd();
                if (start <= editText.length() && start >= 0) {
                    editText.getEditableText().insert(start, text);
                    editText.setSelection(start + text.length());
                }
            }
        }
    };
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A single change that adds five or more characters counts as bulk input, for example
            // a 20-character paste into an empty field (count 20, before 0). Text longer than ten
            // characters is treated as long.
            updateSuggestions(s.toString(), count - before >= 5, s.length() > 10);
        }

        @Override
        public void afterTextChanged(Editable s) {
            onTextEdited();
            if (s.length() > 0) {
                binding.clearButton.setVisibility(View.VISIBLE);
            } else {
                binding.clearButton.setVisibility(View.INVISIBLE);
            }
        }
    };
    /**
     * Receives local URL items through setItems and remote suggestions through addItems. Its
     * delegate calls back into this fragment through SuggestCallbacks.
     */
    private final SelectionAdapter suggestionAdapter;
    private ValueAnimator currentAnimator = null;
    private EditText editText;
    private String[] chips = PREFIXES;
    /**
     * Holds the only live suggestion request. Each new request cancels it first.
     */
    private SuggestionTask suggestTask;

    {
        suggestionAdapter = new ReversedSelectionAdapter();
        suggestionAdapter.registerPresenter(new SuggestDelegate(this));
    }

    /**
     * initEditText reads the KEY_TEXT argument, so instances are meant to be created here, where
     * the arguments bundle is set.
     */
    public static InputFragment newInstance(String text) {
        final Bundle args = new Bundle();
        args.putString(KEY_TEXT, text);
        final InputFragment fragment = new InputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void updateChips() {
        // Rebuilds all chip views from the current chips array. Each chip shares one listener that
        // inserts its own text.
        binding.autoInputLayout.removeAllViews();
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (String chip : chips) {
            final LayoutChipBinding chipBinding = LayoutChipBinding.inflate(inflater, binding.autoInputLayout, true);
            final TextView v = chipBinding.getRoot();
            v.setText(chip);
            v.setOnClickListener(chipClickListener);
        }
    }

    private void loadLogo() {
        final Activity context = getActivity();
        final Bitmap logo = SearchEngines.getCurrentEngine().loadIcon(context);
        binding.inputSearchIconImage.setImageBitmap(logo);
    }

    private void updateSuggestions(final String text, boolean bulkInput, boolean longText) {
        final ArrayList<ListItem<?>> urls = new ArrayList<>();
        // Only a bulk insert that starts with "=" goes through the reverse decryption. A URL is
        // offered only when ViewUtils.isUrl accepts the decoded result.
        if (bulkInput && text.startsWith("=")) {
            final String url = DesCodec.decryptReversed(text);
            if (ViewUtils.isUrl(url)) {
                urls.add(new PlainUrlItem(url));
            }
        }
        if (longText) {
            final String url = DesCodec.deobfuscateUrl(text);
            if (ViewUtils.isUrl(url)) {
                urls.add(new PlainUrlItem(url));
            }
        }
        // The task is started before the local items are set. The remote results arrive
        // asynchronously and are appended with addItems after the local items already in the
        // adapter.
        startSuggestionTask(text);
        suggestionAdapter.setItems(urls);
    }

    private void startSuggestionTask(final String text) {
        if (suggestTask != null) {
            suggestTask.cancel(true);
            suggestTask = null;
        }
        // Empty text clears the list and starts no request. Any request still running was
        // cancelled just above.
        if (TextUtils.isEmpty(text)) {
            suggestionAdapter.setItems(Collections.emptyList());
            suggestionAdapter.notifyDataSetChanged();
            return;
        }
        suggestTask = new SuggestionTask(this, httpClient, text);
        suggestTask.execute(text);
    }

    // Shows URL prefixes while the input is empty or part of a scheme, suffixes otherwise.
    private void onTextEdited() {
        final String text = editText.getText().toString();
        if (chips == PREFIXES) {
            if (text.length() > 0 && !"http://".contains(text) && !"https://".contains(text)) {
                chips = SUFFIXES;
                updateChips();
            }
        } else {
            // The prefixes come back once the field is emptied or again holds only a piece of a
            // scheme. updateChips runs only when the set actually changes.
            if (text.length() == 0 || "http://".contains(text) || "https://".contains(text)) {
                chips = PREFIXES;
                updateChips();
            }
        }
    }

    private void setupKeyboardListener() {
        // The voice button has no click action until KeyboardUtils reports availability through
        // setVoiceButtonVisible.
        binding.ivVoice.setOnClickListener(null);
        KeyboardUtils.checkSpeechAvailable(getActivity(), this::setVoiceButtonVisible);
    }

    @Nullable
    private String getInputUrl() {
        final String text = editText.getText().toString();
        if (text.isEmpty()) {
            return null;
        }
        if (ViewUtils.isUrl(text)) {
            if (URLUtil.isHttpUrl(text) || URLUtil.isHttpsUrl(text)) {
                return text;
            }
            return String.format("%s%s", "https://", text);
        }
        if (!text.isEmpty()) {
            return SearchEngines.buildSearchUrl(text);
        }
        return null;
    }

    /**
     * The activity is checked before the parent fragment. If neither implements SearchHost, this
     * throws NoSuchCallbackException, which would fail onViewCreated, onDestroyView and every
     * submit.
     */
    private SearchHost getSearchHost() {
        final Activity activity = getActivity();
        if (activity instanceof SearchHost) {
            return (SearchHost) activity;
        }
        final Fragment parent = getParentFragment();
        if (parent instanceof SearchHost) {
            return (SearchHost) parent;
        }
        throw new NoSuchCallbackException(SearchHost.class);
    }

    private void initEditText(Context context) {
        editText = binding.inputEdit;
        ViewUtils.showKeyboard(context, editText);
        // The watcher is added before the initial text is set. Pre-filled text therefore runs the
        // same suggestion and chip updates as typing, and the caret is placed at its end.
        editText.addTextChangedListener(textWatcher);
        editText.setImeOptions(EditorInfo.IME_ACTION_GO);
        editText.setOnEditorActionListener(this);

        final String text = getArguments().getString(KEY_TEXT);
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
    }

    private void scrollToEnd() {
        // Posted from onSuggestionsReady so that the list has taken the new items before it
        // selects the last row.
        binding.listSuggest.setSelection(binding.listSuggest.getCount() - 1);
    }

    /**
     * Toggles the voice button. Its click listener is removed whenever it is hidden.
     */
    private void setVoiceButtonVisible(Boolean visible) {
        if (visible) {
            binding.ivVoice.setVisibility(View.VISIBLE);
            binding.ivVoice.setOnClickListener(this);
        } else {
            binding.ivVoice.setVisibility(View.GONE);
            binding.ivVoice.setOnClickListener(null);
        }
    }

    private void openScanner() {
        removeFragment();
        withMainActivity(MainActivity::showQrScanner);
    }

    private void openVoiceSearch() {
        removeFragment();
        withMainActivity(MainActivity::showVoiceDialog);
    }

    private void onManagerAttached(FragmentManager manager) {
        removeFragment();
    }

    private void closeWithFade(MainActivity activity) {
        activity.popFragment(this, android.R.animator.fade_in, android.R.animator.fade_out);
    }

    @Override
    public void removeFragment() {
        // The keyboard is hidden before the pop, which uses the platform fade animators through
        // closeWithFade.
        ViewUtils.hideKeyboard(getActivity(), editText);
        withMainActivity(this::closeWithFade);
    }

    /**
     * Results are dropped while the fragment is not visible. They are also dropped when the field
     * no longer equals the request text, so a slow reply never adds stale suggestions.
     */
    public void onSuggestionsReady(String request, List<ListItem<?>> items) {
        if (!isVisible()) {
            return;
        }
        final String text = binding.inputEdit.getText().toString();
        if (text.equals(request)) {
            suggestionAdapter.addItems(items);
            binding.getRoot().post(this::scrollToEnd);
        }
    }

    @Override
    public FragmentInputBinding inflateBinding(LayoutInflater inflater) {
        return FragmentInputBinding.inflate(inflater);
    }

    @Override
    public boolean shouldBlockTouch() {
        return true;
    }

    // Animates the bottom padding towards the new offset; the input fades in while it grows.
    @Override
    public void onLayoutShift(int direction, int height, int shift) {
        // A running animator is cancelled so that two animators never write the padding at once.
        // The new one starts from the current padding, so there is no jump.
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }

        final int padding = binding.backgroundLayout.getPaddingBottom();
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(padding, height);
        final int delta = height - padding;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float v = animation.getAnimatedFraction();
                // Starting at padding 0 with height 600, delta is 600. At fraction 0.5 the padding
                // is 300 and the alpha is 0.5^5, about 0.03, so the input shows late in the
                // animation. When the padding shrinks, delta is negative and the alpha is left
                // unchanged.
                final int newValue = padding + (int) (delta * v);
                if (delta > 0) {
                    binding.inputSearchLayout.setAlpha(v * v * v * v * v);
                }
                binding.backgroundLayout.setPadding(0, 0, 0, newValue);
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(200);
        valueAnimator.start();
        currentAnimator = valueAnimator;
    }

    @Override
    public void openInNewTab(String text) {
        getSearchHost().onSearch(text);
        removeFragment();
    }

    @Override
    public void openUrl(String url) {
        ViewUtils.copyToClipboard(getActivity(), url);
        removeFragment();
    }

    public void hideSelf(FragmentManager host) {
        removeFragment();
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // For the scan and voice buttons, the action is passed as the callback of a permission
        // request for the camera or the microphone.
        if (id == R.id.ib_clear) {
            editText.setText(null);
        } else if (id == R.id.iv_search_icon) {
            new SearchPopupManager(getActivity(), view, this::loadLogo).showAsDropDown(view);
        } else if (id == R.id.iv_scan) {
            requestPermissionsWithCallback(1, new String[]{Manifest.permission.CAMERA},
                    this::openScanner);
        } else if (id == R.id.iv_voice) {
            requestPermissionsWithCallback(1, new String[]{Manifest.permission.RECORD_AUDIO},
                    this::openVoiceSearch);
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the addLayoutListener in onViewCreated, so the popup keeps no reference to a
        // destroyed view.
        getSearchHost().getSoftInputPopup().removeLayoutListener(this);
        super.onDestroyView();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // getInputUrl returns null for empty text, and SearchHost.onSearch accepts null. Every
        // editor action returns true, so all of them are consumed, including ones that are not
        // handled.
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH) {
            final String url = getInputUrl();
            getSearchHost().onSearch(url);
            removeFragment();
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on the background hands the fragment manager to an
        // InputFragmentResultConsumer built on this fragment and consumes the event.
        withFragmentManager(new InputFragmentResultConsumer(this));
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEditText(getActivity());
        binding.backgroundLayout.setOnTouchListener(this);
        binding.clearButton.setOnClickListener(this);
        binding.inputSearchIconImage.setOnClickListener(this);
        binding.ivScan.setOnClickListener(this);
        binding.listSuggest.setAdapter(suggestionAdapter);
        updateChips();
        loadLogo();
        // The voice button has no click listener until speech availability is reported back.
        setupKeyboardListener();
        final Bitmap backgroundBitmap = getSearchHost().getBackgroundBitmap();
        if (backgroundBitmap != null) {
            binding.getRoot().setBackground(new BitmapDrawable(getResources(), backgroundBitmap));
        }
        // Registered last, after the views and background are ready for onLayoutShift.
        getSearchHost().getSoftInputPopup().addLayoutListener(this);
    }

    /**
     * Implemented by the hosting activity or parent fragment. It receives the final URL and
     * supplies the soft-input popup and an optional background bitmap.
     */
    public interface SearchHost {
        void onSearch(@Nullable String url);

        SoftInputPopup getSoftInputPopup();

        Bitmap getBackgroundBitmap();
    }
}
