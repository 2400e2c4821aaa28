// AE2 stand-in: a storable key, by id.
package appeng.api.stacks;

public record AEKey(String id) {}
