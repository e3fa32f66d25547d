/*
 * Configures an ImageDecoder once the image header is known, using options captured at
 * construction. It picks the hardware or software allocator through the shared
 * HardwareAllocationPolicy, and lowers memory use when RGB_565 is preferred. It computes a target
 * size by scaling the source dimensions with the chosen downsample strategy. When a color space
 * choice is set, it picks Display P3 or sRGB according to the platform version.
 */
package app.dialog;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;

public final class ImageDecodeListener implements ImageDecoder.OnHeaderDecodedListener {

    public final int requestedWidth;
    public final int requestedHeight;
    public final ImageScaleType downsampleStrategy;
    public final boolean allowHardware;
    public final DecodeFormatPreference decodeFormat;
    public final ColorSpaceChoice colorSpace;
    public final HardwareAllocationPolicy strategy=HardwareAllocationPolicy.getInstance();

    public ImageDecodeListener(int width, int height, OptionBag options) {
        super();
        requestedWidth = width;
        requestedHeight = height;
        decodeFormat=options.get(DecoderOptions.DECODE_FORMAT);
        downsampleStrategy=options.get(ImageScaleType.OPTION);
        // A missing ALLOW_HARDWARE option counts as false instead of failing on unboxing.
        allowHardware=options.get(DecoderOptions.ALLOW_HARDWARE)
                !=null&&options.get(DecoderOptions.ALLOW_HARDWARE).
                booleanValue();
        colorSpace=options.get(DecoderOptions.COLOR_SPACE);
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        var hardware=strategy.isHardwareConfigAllowed(requestedWidth,requestedHeight,allowHardware,false);
        decoder.setAllocator(hardware?ImageDecoder.ALLOCATOR_HARDWARE:ImageDecoder.ALLOCATOR_SOFTWARE);
        if(decodeFormat==DecodeFormatPreference.
                PREFER_RGB_565) {
            // Lets the decoder use RGB_565.
            decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
        }
        // The attached listener returns false from onPartialImage, so incomplete image data makes
        // ImageDecoder abort the decode rather than return a partial image.
        decoder.setOnPartialImageListener(new PartialImageListener(this));
        var size=info.getSize();
        var reqWidth=requestedWidth;
        // Integer.MIN_VALUE means no requested size, so the source dimension is used instead. For
        // example, an 800x600 source with both sizes unset requests 800x600 before scaling.
        if(reqWidth==Integer.MIN_VALUE) {
            reqWidth=size.getWidth();
        }
        var reqHeight=requestedHeight;
        if(reqHeight==Integer.MIN_VALUE) {
            reqHeight=size.getHeight();
        }
        // The factor comes from the source and requested sizes. For example, a 1000x500 source
        // with a factor of 0.5 gives a target of 500x250 after rounding.
        var scaleFactor=downsampleStrategy.getScaleFactor(size.getWidth(),size.getHeight(),reqWidth,reqHeight);
        var width=Math.round(size.getWidth()*scaleFactor);
        var height=Math.round(size.getHeight()*scaleFactor);
        if(Log.isLoggable("ImageDecoder",
                Log.VERBOSE)) {
            size.getWidth();
            size.getHeight();
        }
        // The decoder scales to this size itself, so the returned image already has the computed
        // dimensions.
        decoder.setTargetSize(width,height);
        var space=colorSpace;
        if(space!=null) {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P) {
                // Display P3 is chosen only when it was requested and the source reports a
                // wide-gamut color space; otherwise sRGB is used.
                var useDisplayP3=space==ColorSpaceChoice
                        .DISPLAY_P3&&
                        info.getColorSpace()!=
                                null&&
                        info.getColorSpace().
                                isWideGamut();
                var named=useDisplayP3?ColorSpace.
                        Named.
                        DISPLAY_P3:ColorSpace.
                        Named.
                        SRGB;
                decoder.setTargetColorSpace(ColorSpace.get(named));
            } else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
            }
        }
    }

}
