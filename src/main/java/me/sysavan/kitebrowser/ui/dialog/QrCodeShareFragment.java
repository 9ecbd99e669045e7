/*
 * Shows a QR code for a page address and offers to save it as a PNG or hand it to another app.
 * initViews renders the code once into qrBitmap, and both actions reuse it. Saving first runs a
 * storage permission check through the base class, then opens the system document picker;
 * onActivityResult writes the bitmap to the chosen location and closes the dialog. Sharing writes
 * the bitmap to a fixed file in the cache directory and passes that file to AdRuleFiles.openFile.
 */
package me.sysavan.kitebrowser.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.adblock.AdRuleFiles;
import app.text.crypto.QrCodes;
import app.text.crypto.ToastUtils;
import app.text.crypto.ViewUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.DialogFragmentQrShareBinding;

public class QrCodeShareFragment extends BaseDialogFragment<DialogFragmentQrShareBinding>
        implements View.OnClickListener {
    /**
     * onActivityResult matches this request code to recognise the picker's result. It is separate
     * from the permission request code used in onClick.
     */
    private static final int REQUEST_CREATE_DOCUMENT = 19;
    private static final String ARG_URL = "url";
    /**
     * Set in initViews and read by both save and share, so neither action can work before the
     * views are initialised.
     */
    private Bitmap qrBitmap;

    public static QrCodeShareFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        QrCodeShareFragment fragment = new QrCodeShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTitleResId() {
        return R.string.share_by_qr_code;
    }

    @Override
    public void initViews() {
        Bundle args = getArguments();
        String url = args.getString(ARG_URL);
        Bitmap bitmap = QrCodes.generateQrCode(url, null);
        this.qrBitmap = bitmap;
        binding.ivQrCode.setImageBitmap(bitmap);
        binding.ivSave.setOnClickListener(this);
        binding.ivShare.setOnClickListener(this);
    }

    private void saveQrCode(String url) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/png");
        // Suggests a file name built from the address plus ".png". The user can still change the
        // name and the location in the picker.
        intent.putExtra(Intent.EXTRA_TITLE, ViewUtils.toFileName(url) + ".png");
        startActivityForResult(intent, REQUEST_CREATE_DOCUMENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a different request code is ignored, and the dialog stays open.
        if (requestCode == REQUEST_CREATE_DOCUMENT && resultCode == Activity.RESULT_OK) {
            Activity activity = getActivity();
            Uri uri = data.getData();
            try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                // The quality value 100 is ignored for PNG, because PNG is lossless.
                qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                ToastUtils.showToast(activity, getString(R.string.save_successful));
            } catch (FileNotFoundException e) {
                // Write failures are only logged, with no error toast. The dialog still closes
                // below.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            dismissAllowingStateLoss();
        }

    }

    private void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Activity activity = getActivity();
        if (id == R.id.iv_save) {
            String url = getArguments().getString(ARG_URL);
            // saveQrCode is passed as the action to run for this permission check, so the picker
            // is not opened directly from the click.
            checkAndRequestPermissions(18, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    () -> saveQrCode(url));
        } else if (id == R.id.iv_share) {
            // The same cache file name is reused, so each share overwrites the previous image.
            File file = new File(activity.getCacheDir(), "qr_code.png");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                AdRuleFiles.openFile(activity, file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public DialogFragmentQrShareBinding inflateBinding(LayoutInflater inflater) {
        return DialogFragmentQrShareBinding.inflate(inflater);
    }
}
