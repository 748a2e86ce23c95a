/*
 * A class with no members; an object of it holds no state.
 */
package app.data.model.safetynet;

public class SafetynetData {
}
