// Stands in for SVGAPlayer's SVGAVideoEntity (library not served): an empty decoded animation.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
