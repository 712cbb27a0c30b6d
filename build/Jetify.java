/*
 * Rewrites each jar named on the command line with Jetifier's default mapping and puts the result
 * in place of the original. One Processor, built once from the default config, handles every jar
 * in turn, writing each to a sibling "<jar>.jetified" file first.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;

/** Runs Jetifier, with its default mapping, on each given jar in place: java Jetify.java <jar>... */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, false, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        for (String path : args) {
            File jar = new File(path), jetified = new File(path + ".jetified");
            processor.transform2(Set.of(new FileMapping(jar, jetified)), true, false);
            // The move runs only after transform2 returns, so a failing jar stays as it was and
            // the jars after it are not processed.
            Files.move(jetified.toPath(), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
