/*
 * Has no fields, so Gson serializes it to an empty JSON object.
 */
package ralsabex.model;

public class EmptyRequest {
}
