// Stand-in for SVGAPlayer's (com.github.yyued:SVGAPlayer-Android) parsed animation. Holds no frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    public void clear() {
    }
}
