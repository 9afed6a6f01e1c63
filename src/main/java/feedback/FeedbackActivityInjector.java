package feedback;

/**
 * Injector of one activity, named by the activity component that implements it (generated shape); it declares
 * only the injection methods its callers use.
 */
public interface FeedbackActivityInjector {
}
