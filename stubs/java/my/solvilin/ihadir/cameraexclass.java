// Stand-in for the CameraEx B4X class module (B4A compiles it into the app's package), over the legacy
// android.hardware.Camera API: it opens the front or back camera, shows its preview in a SurfaceView
// filling a panel, and raises <event>_Ready(success), <event>_Preview(data) and
// <event>_PictureTaken(data) on the module that created it.
package my.solvilin.ihadir;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.io.FileOutputStream;
import java.io.IOException;

public class cameraexclass {
    /** True when the opened camera faces the user (it may differ from the one asked for). */
    public boolean _front = false;
    /** Degrees the preview is turned clockwise on the screen (0, 90, 180, 270). */
    public int _previeworientation = 0;
    private BA ba;
    private String eventName;
    private boolean initialized;
    private Camera camera;
    private Camera.Parameters parameters;
    private SurfaceView surfaceView;
    private boolean ready;

    /** A camera size in pixels (the B4X type CameraSize). */
    public static class _camerasize {
        public boolean IsInitialized;
        public int Width;
        public int Height;

        public void Initialize() {
            IsInitialized = true;
            Width = 0;
            Height = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public boolean IsInitialized() {
        return initialized;
    }

    /** The open camera, or null: not a CameraEx member, it lets a test do the device's part
     *  (under Robolectric: shadowOf(getCamera()).invokePreviewCallback(frame)). */
    public Camera getCamera() {
        return camera;
    }

    /**
     * Opens the front or back camera (the other one when the requested one is missing) and puts a
     * SurfaceView filling the panel. Ready(True) follows once the surface exists, Ready(False) when
     * no camera opens. A host that gives the SurfaceView no surface (Robolectric) gets Ready(True)
     * after the layout pass, with no preview display.
     */
    public String _initialize(BA ba, PanelWrapper panel, boolean frontCamera, Object module, String eventName) {
        _release(); // a camera opens only once: a second _initialize gives up the first one
        this.ba = ba;
        // The module argument is not kept: events are raised through ba with this object as
        // sender, whereas CameraEx calls the event subs on that module.
        this.eventName = eventName.toLowerCase(BA.cul);
        initialized = true;
        ready = false;
        _front = frontCamera;
        try {
            openCamera(frontCamera);
        } catch (RuntimeException e) {
            Log.e("B4A", "CameraEx: the camera does not open", e);
            camera = null;
        }
        // Here no camera gives Ready(False); CameraEx instead shows a toast and raises no Ready
        // event.
        if (camera == null) {
            raiseReady(false);
            return "";
        }
        ViewGroup parent = panel.getObject();
        surfaceView = new SurfaceView(ba.context);
        final SurfaceView view = surfaceView;
        view.getHolder().addCallback(new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder holder) {
                if (view != surfaceView || camera == null)
                    return;
                try {
                    camera.setPreviewDisplay(holder);
                } catch (IOException | RuntimeException e) {
                    Log.e("B4A", "CameraEx: setPreviewDisplay", e);
                }
                if (!ready)
                    raiseReady(true);
            }

            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        int width = parent.getWidth() > 0 ? parent.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = parent.getHeight() > 0 ? parent.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
        parent.addView(view, new BALayout.LayoutParams(0, 0, width, height));
        BA.handler.post(new Runnable() {
            public void run() {
                if (view == surfaceView && camera != null && !ready && view.getHolder().getSurface() == null)
                    raiseReady(true);
            }
        });
        return "";
    }

    private void openCamera(boolean frontCamera) {
        int wanted = frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int id = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count && id < 0; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted)
                id = i;
        }
        if (id < 0 && count > 0)
            id = 0;
        if (id < 0)
            throw new RuntimeException("No camera");
        Camera.getCameraInfo(id, info);
        camera = Camera.open(id);
        _front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        parameters = camera.getParameters();
        int degrees = displayRotation();
        if (_front) {
            _previeworientation = (360 - (info.orientation + degrees) % 360) % 360;
            parameters.setRotation((info.orientation + degrees) % 360);
        } else {
            _previeworientation = (info.orientation - degrees + 360) % 360;
            parameters.setRotation(_previeworientation);
        }
        camera.setDisplayOrientation(_previeworientation);
    }

    private int displayRotation() {
        Context c = ba.activity != null ? ba.activity : ba.context;
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        switch (wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    private void raiseReady(boolean success) {
        ready = true;
        ba.raiseEventFromUI(this, eventName + "_ready", success);
    }

    /** Starts the preview; every frame (NV21 by default) is raised as Preview(data). */
    public String _startpreview() {
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            public void onPreviewFrame(byte[] data, Camera cam) {
                ba.raiseEvent(cameraexclass.this, eventName + "_preview", data);
            }
        });
        camera.startPreview();
        return "";
    }

    /** Stops and releases the camera and takes its SurfaceView out of the panel. */
    public String _release() {
        if (camera != null) {
            Camera c = camera;
            camera = null;
            c.setPreviewCallback(null);
            c.stopPreview();
            c.release();
        }
        if (surfaceView != null) {
            ViewGroup parent = (ViewGroup) surfaceView.getParent();
            if (parent != null)
                parent.removeView(surfaceView);
            surfaceView = null;
        }
        return "";
    }

    /** Applies the parameters changed by the setters. */
    public String _commitparameters() {
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.e("B4A", "CameraEx: the camera refuses the parameters", e);
            parameters = camera.getParameters();
        }
        return "";
    }

    public String _setjpegquality(int quality) {
        parameters.setJpegQuality(quality);
        return "";
    }

    /** Continuous focus for pictures, else for video, when the camera has either. */
    public String _setcontinuousautofocus() {
        java.util.List<String> modes = parameters.getSupportedFocusModes();
        if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        else if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        else
            Log.i("B4A", "CameraEx: no continuous focus mode");
        return "";
    }

    /** Near, optimal and far focus distances in meters (0 when the camera does not tell). */
    public float[] _getfocusdistances() {
        float[] distances = new float[3];
        try {
            parameters.getFocusDistances(distances);
        } catch (RuntimeException e) {
            // the camera does not report them
        }
        return distances;
    }

    public _camerasize _getpreviewsize() {
        return size(parameters.getPreviewSize());
    }

    public _camerasize _getpicturesize() {
        return size(parameters.getPictureSize());
    }

    public _camerasize[] _getsupportedpicturessizes() {
        java.util.List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        if (sizes == null)
            return new _camerasize[0];
        _camerasize[] result = new _camerasize[sizes.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = size(sizes.get(i));
        return result;
    }

    public String _setpicturesize(int width, int height) {
        parameters.setPictureSize(width, height);
        return "";
    }

    private static _camerasize size(Camera.Size s) {
        _camerasize size = new _camerasize();
        size.Initialize();
        if (s != null) {
            size.Width = s.width;
            size.Height = s.height;
        }
        return size;
    }

    /** The supported color effects; an uninitialized List when the camera has none. */
    public List _getsupportedcoloreffects() {
        return list(parameters.getSupportedColorEffects());
    }

    public String _getcoloreffect() {
        return parameters.getColorEffect();
    }

    public String _setcoloreffect(String effect) {
        parameters.setColorEffect(effect);
        return "";
    }

    /** The supported flash modes; an uninitialized List when the camera has no flash. */
    public List _getsupportedflashmodes() {
        return list(parameters.getSupportedFlashModes());
    }

    public String _getflashmode() {
        return parameters.getFlashMode();
    }

    public String _setflashmode(String mode) {
        parameters.setFlashMode(mode);
        return "";
    }

    private static List list(java.util.List<String> values) {
        List list = new List();
        if (values != null) {
            list.Initialize();
            for (String v : values)
                list.Add(v);
        }
        return list;
    }

    public boolean _iszoomsupported() {
        return parameters.isZoomSupported();
    }

    public int _getmaxzoom() {
        return parameters.getMaxZoom();
    }

    public String _setzoom(int zoom) {
        parameters.setZoom(zoom);
        return "";
    }

    /** Takes a picture; the JPEG arrives as PictureTaken(data). The preview stops until restarted. */
    public String _takepicture() {
        camera.takePicture(null, null, new Camera.PictureCallback() {
            public void onPictureTaken(byte[] data, Camera cam) {
                ba.raiseEventFromUI(cameraexclass.this, eventName + "_picturetaken", data);
            }
        });
        return "";
    }

    /** Focuses, then takes a picture when the focus succeeds. */
    public String _focusandtakepicture() {
        camera.autoFocus(new Camera.AutoFocusCallback() {
            public void onAutoFocus(boolean success, Camera cam) {
                if (success && camera != null)
                    _takepicture();
                else
                    Log.i("B4A", "CameraEx: the focus failed");
            }
        });
        return "";
    }

    public String _savepicturetofile(byte[] data, String dir, String fileName) throws IOException {
        FileOutputStream out = new FileOutputStream(new java.io.File(dir, fileName));
        try {
            out.write(data);
        } finally {
            out.close();
        }
        return "";
    }
}
