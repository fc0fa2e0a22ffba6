// Play Core stand-in: ReviewInfo. The app reads nothing from it.
package unnamed;

public class fn4 {
}
