// Stand-in for the Android-Image-Cropper library: starts the stand-in crop activity
// (CropImageActivity) for result and reads its answer. The picked image's Uri, or an error, comes
// back in the result Intent's extras under the keys below.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    /** Result extra: the picked image's Uri (a Parcelable). */
    public static final String CROP_IMAGE_EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT_URI";
    /** Result extra: the error (a Serializable Exception) that goes with the error result code. */
    public static final String CROP_IMAGE_EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    /** Request extras: the options asked for (enum names and ints). */
    public static final String CROP_IMAGE_EXTRA_GUIDELINES = "CROP_IMAGE_EXTRA_GUIDELINES";
    public static final String CROP_IMAGE_EXTRA_CROP_SHAPE = "CROP_IMAGE_EXTRA_CROP_SHAPE";
    public static final String CROP_IMAGE_EXTRA_ASPECT_RATIO_X = "CROP_IMAGE_EXTRA_ASPECT_RATIO_X";
    public static final String CROP_IMAGE_EXTRA_ASPECT_RATIO_Y = "CROP_IMAGE_EXTRA_ASPECT_RATIO_Y";

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /** Null when there is no result Intent (as after a cancel). */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new ActivityResult((Uri) data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT_URI),
                (Exception) data.getSerializableExtra(CROP_IMAGE_EXTRA_ERROR));
    }

    public static final class ActivityBuilder {

        private CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
        private CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
        private int aspectRatioX = 1;
        private int aspectRatioY = 1;

        private ActivityBuilder() {
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            this.cropShape = cropShape;
            return this;
        }

        public void start(Context context, Fragment fragment) {
            Intent intent = new Intent(context, CropImageActivity.class)
                    .putExtra(CROP_IMAGE_EXTRA_GUIDELINES, guidelines.name())
                    .putExtra(CROP_IMAGE_EXTRA_CROP_SHAPE, cropShape.name())
                    .putExtra(CROP_IMAGE_EXTRA_ASPECT_RATIO_X, aspectRatioX)
                    .putExtra(CROP_IMAGE_EXTRA_ASPECT_RATIO_Y, aspectRatioY);
            fragment.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {

        private final Uri uri;
        private final Exception error;

        public ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
