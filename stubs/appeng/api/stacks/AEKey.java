// AE2 stand-in: a storable kind of thing, named by its id.
package appeng.api.stacks;

public record AEKey(String id) {}
