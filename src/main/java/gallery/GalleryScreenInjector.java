package gallery;

/**
 * Injector of one fragment, named by the fragment component that implements it (generated shape); it declares
 * only the injection methods its callers use: the theme gallery's Hilt base.
 */
public interface GalleryScreenInjector {
  void injectGalleryFragment(com.wellaro.host.gallery.GalleryFragment galleryFragment);
}
