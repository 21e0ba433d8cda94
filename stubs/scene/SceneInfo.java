// Stand-in for Lottie's composition (renamed scene.SceneInfo; Lottie ships only as an AAR whose
// resources Debian's aapt cannot build). The keyframe parsers take it along; the stand-in renderer
// draws no frame, so it carries nothing.
package scene;

public final class SceneInfo {
}
