/*
 * Stand-in for Android's Jetifier (com.android.tools.build.jetifier), which the Android Gradle
 * build runs on libraries still compiled against the old support library. SmartRefreshLayout's
 * AARs (io.github.scwang90, every served version) are such libraries. This build has no Jetifier,
 * so this rewrites, in place, the class names in the constant pools of the given jars' classes from
 * the support library to their AndroidX homes; only the classes those AARs name are mapped.
 * Usage: java stubs.jetifier.Jetifier <classes.jar>...
 */
package stubs.jetifier;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public final class Jetifier {
    /** Support name (prefix) -> AndroidX name, applied in order. */
    private static final String[][] MAP = {
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/animation/", "androidx/interpolator/view/animation/"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/content/", "androidx/core/content/"},
            {"android/support/v4/graphics/", "androidx/core/graphics/"},
            {"android/support/v4/widget/", "androidx/core/widget/"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/annotation/", "androidx/annotation/"},
    };

    public static void main(String[] args) throws IOException {
        for (String path : args) {
            File jar = new File(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipFile in = new ZipFile(jar); ZipOutputStream zip = new ZipOutputStream(out)) {
                for (Enumeration<? extends ZipEntry> e = in.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = e.nextElement();
                    byte[] bytes = in.getInputStream(entry).readAllBytes();
                    zip.putNextEntry(new ZipEntry(entry.getName()));
                    zip.write(entry.getName().endsWith(".class") ? rewrite(bytes) : bytes);
                }
            }
            Files.write(jar.toPath(), out.toByteArray());
        }
    }

    /** Copies a class file, mapping the strings of its constant pool; the rest stays as it is. */
    private static byte[] rewrite(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(bytes.length + 256);
        DataOutputStream out = new DataOutputStream(buffer);
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: // Utf8
                    String s = in.readUTF();
                    for (String[] m : MAP) {
                        s = s.replace(m[0], m[1]);
                    }
                    out.writeUTF(s);
                    break;
                case 5: case 6: // Long, Double take two slots
                    out.writeLong(in.readLong());
                    i++;
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                case 15: // MethodHandle
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                default: // Class, String, MethodType, Module, Package
                    out.writeShort(in.readUnsignedShort());
            }
        }
        in.transferTo(out);
        out.flush();
        return buffer.toByteArray();
    }
}
