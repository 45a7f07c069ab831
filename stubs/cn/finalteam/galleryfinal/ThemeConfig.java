// Stand-in for the unserved GalleryFinal library: the picker's theme; this picker is not themed, so a theme carries nothing.
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    public static final ThemeConfig ORANGE = new Builder().build();

    public static class Builder {
        public ThemeConfig build() {
            return new ThemeConfig();
        }
    }
}
