/*
 * An empty type: it declares no fields, accessors or other behaviour.
 */
package app.data.model.tests;

public class TopicsModel {
}
