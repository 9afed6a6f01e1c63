/*
 * Single no-argument injection hook that HiltBaseFragment calls on its generated component.
 */
package app.ui;

public interface Injector
{
    public abstract void inject();
}
