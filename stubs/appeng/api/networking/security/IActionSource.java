// AE2 stand-in: who performs a storage operation.
package appeng.api.networking.security;

public interface IActionSource {}
