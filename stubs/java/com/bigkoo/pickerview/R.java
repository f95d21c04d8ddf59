// Stands in for the R class of Android-PickerView (com.bigkoo.pickerview.R), which no registry here
// serves. Its one resource the app names, the slide-in window animation style, is defined in the
// app's res (values/styles_baseui.xml); this class looks its id up in the app's resources.
package com.bigkoo.pickerview;

public final class R {
    private R() {
    }

    public static final class style {
        public static int picker_view_slide_anim = lookup("picker_view_slide_anim", "style");

        private style() {
        }
    }

    private static int lookup(String name, String type) {
        try {
            android.app.Application app = (android.app.Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getResources().getIdentifier(name, type, app.getPackageName());
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }
}
