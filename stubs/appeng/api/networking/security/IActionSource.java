// AE2 stand-in: an operation's source.
package appeng.api.networking.security;

public interface IActionSource {}
