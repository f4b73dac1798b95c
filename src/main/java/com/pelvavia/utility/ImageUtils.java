/*
 * Decodes Base64 text into bitmaps and loads drawable resources scaled down toward a target size
 * with a two-pass decode: the first pass reads only the image bounds, calculateInSampleSize picks
 * a power-of-two reduction, and the second pass decodes pixels at that reduction.
 * getResizedDrawale targets the screen size reported by DeviceUtility.
 */
package com.pelvavia.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

public class ImageUtils {

    public static Bitmap getImageBitmapFromBase64CodedString(String stringImage) {

        // Null input gives null; bytes that BitmapFactory cannot read also make decodeByteArray
        // return null.
        if(stringImage != null){
            byte[] decodedBitmap = Base64.decode(stringImage, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBitmap, 0, decodedBitmap.length);
            return bitmap;
        } else{
            return null;
        }

    }

    public static Drawable getResizedDrawale(Context context,int imageId){
        int height, width;
        int[] screenSize = DeviceUtility.getScreenSize(context);
        width = screenSize[0];
        height = screenSize[1];

        Bitmap resizedBitmap = getResizedBitmap(context,imageId, width, height);
        Drawable drawable = new BitmapDrawable(context.getResources(), resizedBitmap);
        return drawable;
    }


    public static Bitmap getResizedBitmap(Context context,int imageId, int newWidth, int newHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), imageId, options);

        options.inSampleSize = calculateInSampleSize(options, newWidth, newHeight);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), imageId, options);
    }

    public static Bitmap decodeSampledBitmapFromBase64String(String stringImage, int resId,
                                                         int reqWidth, int reqHeight) {

        byte[] decodedBitmap = Base64.decode(stringImage, Base64.DEFAULT);

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(decodedBitmap, 0, decodedBitmap.length, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(decodedBitmap, 0, decodedBitmap.length, options);
    }

    /**
     * Doubles the sample size while both halved dimensions divided by it stay above the request.
     * For a 4000 by 3000 image and a 1000 by 750 request, the halves are 2000 and 1500; at 1 both
     * exceed, so it becomes 2; at 2, 750 is not above 750, so 2 is returned and the decode is 2000
     * by 1500.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image within the request in both dimensions keeps sample size 1.
        if(height > reqHeight || width > reqWidth){

            final int halfHeight = height / 2;
            final int halfWidth = width/2;

            while((halfHeight/inSampleSize) > reqHeight && (halfWidth/inSampleSize) > reqWidth){
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }


}
