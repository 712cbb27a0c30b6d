package app.util;

import java.util.HashMap;

/**
 * Empty subclass that keeps HashMap<String, String> as its generic superclass type.
 */
public final class StringMapTypeToken extends g.f.b.f0.a<HashMap<String, String>> {
}
