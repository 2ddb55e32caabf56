/*
 * Empty interface: it declares no methods, so implementing it requires nothing.
 */
package app.base;

public interface PostHost {
}
