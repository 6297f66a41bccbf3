/*
 * Four states for something moving between hidden and shown, including both transitions.
 */
package unnamed;

public enum VisibilityState {
	HIDING, HIDDEN, SHOWING, SHOWN
}
