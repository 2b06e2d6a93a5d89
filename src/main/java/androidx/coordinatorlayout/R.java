package androidx.coordinatorlayout;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int coordinatorLayoutStyle = 2130903376;
        public static int keylines = 2130903665;
        public static int layout_anchor = 2130903678;
        public static int layout_anchorGravity = 2130903679;
        public static int layout_behavior = 2130903680;
        public static int layout_dodgeInsetEdges = 2130903729;
        public static int layout_insetEdge = 2130903739;
        public static int layout_keyline = 2130903740;
        public static int statusBarBackground = 2130904084;
    }

    public static final class id {
        private id() {}

        public static int bottom = 2131230816;
        public static int end = 2131230909;
        public static int left = 2131230977;
        public static int none = 2131231063;
        public static int right = 2131231119;
        public static int start = 2131231178;
        public static int top = 2131231227;
    }

    public static final class style {
        private style() {}

        public static int Widget_Support_CoordinatorLayout = 2131821663;
    }

    public static final class styleable {
        private styleable() {}

        public static int CoordinatorLayout_Layout_android_layout_gravity;
        public static int CoordinatorLayout_statusBarBackground = 1;

        public static int[] CoordinatorLayout = {
            2130903665, 2130904084
        };

        public static int CoordinatorLayout_keylines;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;

        public static int[] CoordinatorLayout_Layout = {
            16842931, 2130903678, 2130903679, 2130903680, 2130903729, 2130903739, 2130903740
        };
    }
}
