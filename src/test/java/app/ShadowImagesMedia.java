/*
 * Both fields are static, so they outlast a single test unless a test resets them. insertImage
 * checks refused first and records nothing while it is set.
 */
package app;

import android.content.ContentResolver;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's gallery: Robolectric's pictures cannot decode a file on the API 29 path of
 * MediaStore.Images.Media.insertImage. This one keeps the path of each image put into the gallery
 * (last one last) and answers its content URI, or refuses it when told to. Use with {@code @Config(shadows = ShadowImagesMedia.class)}.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {
    public static final List<String> inserted = new ArrayList<>();
    /** Set, the gallery refuses the image and answers null. */
    public static boolean refused;

    @Implementation
    protected static String insertImage(ContentResolver resolver, String imagePath, String name, String description) {
        if (refused) {
            return null;
        }
        inserted.add(imagePath);
        // The URI ends with the list's size after the add: the first image gives ".../1", the
        // second ".../2". A refused call does not advance the count.
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + inserted.size();
    }
}
