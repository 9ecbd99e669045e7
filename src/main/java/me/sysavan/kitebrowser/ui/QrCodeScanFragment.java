/*
 * Scans QR codes either from the camera2 preview or from an image picked from the gallery, and
 * shows the decoded text with copy and open actions. After the camera permission request,
 * selectCamera opens the first listed camera on a background camera thread. Once it opens and the
 * preview TextureView is ready, setupSurfaces sizes an ImageReader and the preview and starts a
 * repeating capture that feeds both. Frames reach onImageAvailable on a separate decode thread,
 * and the first non-empty decode sets resultFound, which stops further decoding and posts
 * showResult to the UI thread. Both threads start at construction and are shut down, with the
 * session, device and reader, in onDestroy.
 */
package me.sysavan.kitebrowser.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.ActivityResultListener;
import app.settings.AppSettings;
import app.listener.NoOpSurfaceTextureListener;
import app.text.crypto.QrCodes;
import app.text.crypto.ToastUtils;
import app.text.crypto.ViewUtils;
import app.browser.preference.BrowserPreferences;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.FragmentQrCodeScanBinding;

public class QrCodeScanFragment extends MainChildFragment<FragmentQrCodeScanBinding>
        implements ImageReader.OnImageAvailableListener, View.OnClickListener {
    private CameraManager cameraManager;
    private ActivityResultListener activityResultListener;

    /**
     * Request code passed with the gallery chooser and checked again in handlePickResult.
     */
    private static final int REQUEST_PICK_IMAGE = 111;

    private CameraDevice cameraDevice;
    private ImageReader imageReader;

    // 相机会话
    private CameraCaptureSession captureSession;

    // 请求构造器
    private CaptureRequest.Builder requestBuilder;

    // 默认后置摄像头
    private String cameraId = String.valueOf(0);

    /**
     * Camera callbacks and repeating requests run on cameraThread, image decoding on decodeThread;
     * both are started in the initializer below so their handlers exist from construction.
     */
    private final HandlerThread cameraThread = new HandlerThread("qr_code");
    private final HandlerThread decodeThread = new HandlerThread("decode_thread");
    private final Handler decodeHandler;

    private final Handler cameraHandler;

    /**
     * Once set, onImageAvailable skips every later frame.
     */
    private boolean resultFound = false;

    /**
     * Last decoded text, read by the Go and Copy buttons; empty until a code is found.
     */
    private String lastResult = "";

    // 手电筒效果
    private boolean flashOn = false;

    /**
     * Maps display rotation to the JPEG orientation degrees set in onConfigured, e.g. ROTATION_0
     * gives 90 and ROTATION_90 gives 0.
     */
    private static final SparseIntArray orientationMap = new SparseIntArray();

    static {
        orientationMap.append(Surface.ROTATION_0, 90);
        orientationMap.append(Surface.ROTATION_90, 0);
        orientationMap.append(Surface.ROTATION_180, 270);
        orientationMap.append(Surface.ROTATION_270, 180);
    }

    {
        cameraThread.start();
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        cameraHandler = new Handler(cameraThread.getLooper());
        // onOpened arrives on cameraHandler. The preview can start only once the TextureView has a
        // surface, so it either starts at once or waits for onSurfaceTextureAvailable.
        cameraStateCallback = new CameraDevice.StateCallback() {
            @Override
            public void onOpened(@NonNull CameraDevice camera) {
                cameraDevice = camera;
                if (binding.cameraPreview.isAvailable()) {
                    startPreview();
                } else {
                    binding.cameraPreview.setSurfaceTextureListener(new NoOpSurfaceTextureListener() {
                        @Override
                        public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                            startPreview();
                        }
                    });
                }
            }

            @Override
            public void onDisconnected(@NonNull CameraDevice camera) {
            }

            @Override
            public void onError(@NonNull CameraDevice camera, int error) {
                // showStatus posts the text because this callback runs off the UI thread.
                showStatus("Error code: " + error);
            }
        };
        scanState = 0;
    }

    /**
     * Used in teardown, where a close failure is logged and does not stop the remaining resources
     * from being closed.
     */
    private void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The builder targets every surface, so each repeating frame goes to both the preview and the
     * ImageReader. It is kept in a field because setFlashlight rebuilds the same request later.
     * The null handler makes the session callbacks use the calling thread's looper.
     */
    private void createCaptureSession(List<Surface> surfaces) throws CameraAccessException {
        requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        for (var surface : surfaces) {
            requestBuilder.addTarget(surface);
        }
        cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(@NonNull CameraCaptureSession session) {
                captureSession = session;
                // Continuous picture autofocus keeps refocusing as the phone moves; the
                // orientation comes from the current display rotation via orientationMap.
                var display = getActivity().getWindowManager().getDefaultDisplay();
                int rotation = display.getRotation();
                requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                requestBuilder.set(CaptureRequest.JPEG_ORIENTATION, orientationMap.get(rotation));
                var request = requestBuilder.build();
                try {
                    // The repeating request keeps frames flowing until stopRepeating in onDestroy;
                    // captureSession being set above is what lets setFlashlight act.
                    captureSession.setRepeatingRequest(request, null, cameraHandler);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConfigureFailed(@NonNull CameraCaptureSession session) {

            }
        }, null);
    }

    private void showStatus(String text) {
        // Posted to the root view because callers such as onError and openCamera run on the camera
        // thread, while views must be touched on the UI thread.
        binding.getRoot().post(() -> binding.messageText.setText(text));
    }

    private void setResultText(String result) {
        binding.messageText.setText(result);
    }

    private void openCamera() {
        try {
            cameraManager.openCamera(cameraId, cameraStateCallback, cameraHandler);
        } catch (CameraAccessException e) {
            showStatus(e.getMessage());
        }
    }

    private void selectCamera() {
        // Starts empty so a CameraAccessException also falls through to the no-camera branch after
        // showing its status.
        String[] cameraIds = new String[0];
        try {
            cameraIds = cameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            showStatus("Camera not found...");
        }
        if (cameraIds.length > 0) {
            // The first listed id replaces the default "0"; opening is posted to cameraHandler,
            // which also receives the camera callbacks.
            cameraId = cameraIds[0];
            cameraHandler.post(this::openCamera);
        } else {
            showStatus("Camera not found...");
        }
    }

    private CameraDevice.StateCallback cameraStateCallback;

    public int scanState;

    /**
     * Only RESULT_OK with a URI and the gallery request code is handled. The picked image is
     * decoded to a bitmap and goes through the same onCodeDecoded path as camera frames, so an
     * empty decode leaves the screen unchanged; read failures are logged.
     */
    private void handlePickResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            var activity = getActivity();
            var uri = data.getData();
            if (uri == null) {
                return;
            }
            if (requestCode == REQUEST_PICK_IMAGE) {
                var resolver = activity.getContentResolver();
                try (var inputStream = resolver.openInputStream(uri)) {
                    var bitmap = BitmapFactory.decodeStream(inputStream);
                    var result = QrCodes.decodeQrFromBitmap(bitmap);
                    onCodeDecoded(activity, result);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void openResultInBrowser(String url, MainActivity activity) {
        // Opens the URL through MainActivity.loadUrlInTab with the current incognito setting, then
        // closes the scanner.
        activity.loadUrlInTab(url, AppSettings.getInstance().incognitoMode.getBoolean(false), true);
        closeSelf();
    }

    public static QrCodeScanFragment newInstance() {
        var args = new Bundle();
        var fragment = new QrCodeScanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on the UI thread and switches the screen to result mode: flash and gallery buttons are
     * hidden and the torch is turned off, Go appears only for URLs and Copy always. With scan
     * auto-skip enabled a URL is opened straight away.
     */
    private void showResult(String result) {
        final FragmentQrCodeScanBinding binding = this.binding;
        binding.messageText.setText(result);
        binding.lightButton.setVisibility(View.GONE);
        binding.ibPick.setVisibility(View.GONE);
        setFlashlight(false);
        if (ViewUtils.isUrl(result)) {
            binding.btnGo.setVisibility(View.VISIBLE);
        }
        binding.btnCopy.setVisibility(View.VISIBLE);
        if (BrowserPreferences.getInstance().isScanAutoSkip()) {
            openResult(result);
        }
    }

    @SuppressLint("MissingPermission")
    private void requestCameraPermission() {
        // selectCamera is passed as the callback for the CAMERA request, so camera selection waits
        // on that request.
        requestPermissionsWithCallback(1, new String[]{Manifest.permission.CAMERA}, this::selectCamera);
    }

    private void pickImage() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        Intent chooseIntent = Intent.createChooser(pickIntent, getString(R.string.select_image));
        startActivityForResult(chooseIntent, REQUEST_PICK_IMAGE);
        // The listener is set when the chooser starts, and onActivityResult forwards every result
        // to it.
        activityResultListener = this::handlePickResult;
    }

    private void setupSurfaces() throws CameraAccessException {
        var characteristics = cameraManager.getCameraCharacteristics(cameraId);
        final StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // Candidate output sizes for a SurfaceTexture target; sizes[0] is the fallback when none
        // fits.
        final Size[] sizes = map.getOutputSizes(SurfaceTexture.class);
        Size maxSize = sizes[0];

        // 取第一个短边不超过屏幕短边的尺寸
        final DisplayMetrics metrics = ViewUtils.getRealDisplayMetrics(getActivity());
        // Picks the first size whose short edge fits the screen's short edge: on a 1080x2340
        // screen with sizes 4000x3000 then 1920x1080, 4000x3000 is skipped (3000 > 1080) and
        // 1920x1080 is chosen (1080 <= 1080).
        int maxSizePixel = Math.min(metrics.widthPixels, metrics.heightPixels);
        for (Size size : sizes) {
            int actualSize = Math.min(size.getHeight(), size.getWidth());
            if (actualSize <= maxSizePixel) {
                maxSize = size;
                break;
            }
        }

        int width = maxSize.getWidth();
        int height = maxSize.getHeight();
        // YUV_420_888 frames, at most two held at a time. The listener runs on decodeHandler so
        // decoding stays off the camera and UI threads, and the preview buffer gets the same size
        // so both outputs match.
        imageReader = ImageReader.newInstance(width, height, ImageFormat.YUV_420_888, 2);
        imageReader.setOnImageAvailableListener(this, decodeHandler);
        binding.cameraPreview.getSurfaceTexture().setDefaultBufferSize(width, height);
        var surfaces = Arrays.asList(new Surface(binding.cameraPreview.getSurfaceTexture()), imageReader.getSurface());
        try {
            createCaptureSession(surfaces);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void startPreview() {
        try {
            setupSurfaces();
        } catch (CameraAccessException e) {
            showStatus("Access error...");
        }
    }

    /**
     * No-op when already in the requested state or before a session is configured (no camera yet,
     * CAMERA denied, or no camera at all).
     */
    private void setFlashlight(boolean on) {
        // With no session yet, flashOn and the button icon stay unchanged, so they can't run ahead
        // of the camera.
        if (on == flashOn || captureSession == null) return;
        if (on) {
            requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            flashOn = true;
        } else {
            requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            flashOn = false;
        }
        int resId;
        if (flashOn) {
            resId = R.drawable.ic_round_flashlight_on_24;
        } else {
            resId = R.drawable.ic_round_flashlight_off_24;
        }
        binding.lightButton.setImageResource(resId);
        // The torch change takes effect by replacing the repeating request with one built from the
        // updated builder.
        var request = requestBuilder.build();
        try {
            captureSession.setRepeatingRequest(request, null, cameraHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void openResult(String result) {
        // Non-URL results are not opened; they can still be copied.
        if (ViewUtils.isUrl(result)) {
            withMainActivity(activity -> openResultInBrowser(result, activity));
        }
    }


    private void onCodeDecoded(Activity activity, String result) {
        // Empty or null decodes are dropped, so camera scanning goes on with the next frame.
        if (!TextUtils.isEmpty(result)) {
            resultFound = true;
            lastResult = result;
            // Called from the decode thread for camera frames and from the UI thread for picked
            // images; the result display is posted to the root view so it runs on the UI thread
            // either way.
            ViewUtils.hideKeyboard(activity, binding.getRoot());
            binding.getRoot().post(() -> showResult(result));
        }
    }

    @Override
    public FragmentQrCodeScanBinding inflateBinding(LayoutInflater inflater) {
        return FragmentQrCodeScanBinding.inflate(inflater);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activityResultListener.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_go) {
            openResult(lastResult);
        } else if (id == R.id.btn_copy) {
            ViewUtils.copyToClipboard(view.getContext(), lastResult);
            ToastUtils.showToast(view.getContext(), getString(R.string.copy_successful));
        } else if (id == R.id.ib_light) {
            setFlashlight(!flashOn);
        } else if (id == R.id.ib_pick) {
            pickImage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler threads are asked to quit first; stopRepeating halts the frame flow before
        // the session, device and reader are closed, with any failures logged.
        cameraThread.quitSafely();
        decodeThread.quitSafely();
        if (captureSession != null) {
            try {
                captureSession.stopRepeating();
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            closeQuietly(captureSession);
        }
        closeQuietly(cameraDevice);
        closeQuietly(imageReader);
    }


    @Override
    public void onImageAvailable(ImageReader reader) {
        if (resultFound) {
            return;
        }
        Activity activity = getActivity();
        // Skips frames that arrive after the fragment has detached from its activity.
        if (activity == null) return;
        String result = QrCodes.decodeQrFromReader(reader);
        onCodeDecoded(activity, result);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cameraManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        requestCameraPermission();
        binding.btnCopy.setOnClickListener(this);
        binding.btnGo.setOnClickListener(this);
        binding.ibPick.setOnClickListener(this);
        binding.lightButton.setOnClickListener(this);
    }
}
