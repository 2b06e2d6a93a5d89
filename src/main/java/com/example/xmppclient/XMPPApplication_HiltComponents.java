/*
 * Wires the app's Dagger component tree, one component per Android lifecycle scope, rooted at
 * SingletonC. Each parent reaches a child through a nested builder module that names the child in
 * its subcomponents list and binds the child's Builder to Hilt's generic builder type. The parent
 * exposes that builder through an entry point, which Hilt's component managers call when an
 * Android object is created. The chain runs SingletonC to ActivityRetainedC and ServiceC,
 * ActivityRetainedC to ActivityC and ViewModelC, ActivityC to FragmentC and ViewC, and FragmentC
 * to ViewWithFragmentC. Children see every binding of their ancestors, and each scope annotation
 * keeps a binding with that scope to one instance per component.
 */
package com.example.xmppclient;

import com.example.xmppclient.di.DatabaseModule;
import com.example.xmppclient.service.XMPPService_GeneratedInjector;
import com.example.xmppclient.ui.ChatActivity_GeneratedInjector;
import com.example.xmppclient.ui.LoginActivity_GeneratedInjector;
import com.example.xmppclient.ui.MainActivity_GeneratedInjector;
import com.example.xmppclient.ui.fragments.ContactsFragment_GeneratedInjector;
import com.example.xmppclient.ui.fragments.ConversationsFragment_GeneratedInjector;
import com.example.xmppclient.viewmodel.ChatViewModel_HiltModules;
import com.example.xmppclient.viewmodel.ContactsViewModel_HiltModules;
import com.example.xmppclient.viewmodel.ConversationsViewModel_HiltModules;
import com.example.xmppclient.viewmodel.LoginViewModel_HiltModules;
import com.example.xmppclient.viewmodel.MainViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * A collection of generated Hilt components tied to Android lifecycles.
 */
public final class XMPPApplication_HiltComponents {
    /**
     * The private constructor blocks instantiation; the class only groups the nested component and
     * module types.
     */
    private XMPPApplication_HiltComponents() {}

    /**
     * @see dagger.hilt.android.components.ServiceComponent
     * This component is destroyed along with its parent component {@link SingletonC}.
     */
    @ServiceScoped
    @Subcomponent
    public abstract static class ServiceC implements XMPPService_GeneratedInjector,
        ServiceComponent,
        GeneratedComponent {
        /**
         * ServiceC is the injector for XMPPService and installs no modules of its own, so it sees
         * only SingletonC bindings plus ServiceScoped ones. ServiceComponentManager gets this
         * Builder from SingletonC through ServiceComponentBuilderEntryPoint, which works only
         * because ServiceCBuilderModule binds it.
         */
        @Subcomponent.Builder
        interface Builder extends ServiceComponentBuilder {
        }
    }

    /**
     * @see dagger.hilt.android.components.ActivityRetainedComponent
     * This component is destroyed along with its parent component {@link SingletonC}.
     */
    @ActivityRetainedScoped
    @Subcomponent(
        modules = {
            ChatViewModel_HiltModules.KeyModule.class,
            ContactsViewModel_HiltModules.KeyModule.class,
            ConversationsViewModel_HiltModules.KeyModule.class,
            HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
            LoginViewModel_HiltModules.KeyModule.class,
            MainViewModel_HiltModules.KeyModule.class,
            ActivityCBuilderModule.class,
            ViewModelCBuilderModule.class
        }
    )
    public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        GeneratedComponent {
        // The five KeyModules here pair with the five BindsModules in ViewModelC, one of each per
        // ViewModel, so both lists must stay in step when a ViewModel is added or removed.
        // ActivityComponentManager fetches ActivityC's builder from this component through
        // ActivityComponentBuilderEntryPoint, so every ActivityC is a child of an
        // ActivityRetainedC.
        @Subcomponent.Builder
        interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    /**
     * @see dagger.hilt.android.components.ViewModelComponent
     * This component is destroyed along with its parent component {@link ActivityRetainedC}.
     */
    @ViewModelScoped
    @Subcomponent(
        modules = {
            ChatViewModel_HiltModules.BindsModule.class,
            ContactsViewModel_HiltModules.BindsModule.class,
            ConversationsViewModel_HiltModules.BindsModule.class,
            HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
            LoginViewModel_HiltModules.BindsModule.class,
            MainViewModel_HiltModules.BindsModule.class
        }
    )
    public abstract static class ViewModelC implements ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent {
        // ViewModelC sits under ActivityRetainedC, not ActivityC, so ViewModel dependencies may
        // use ActivityRetainedScoped and Singleton bindings but no activity- or fragment-scoped
        // ones. HiltViewModelFactory reaches the BindsModule entries through
        // ViewModelFactoriesEntryPoint when it builds a ViewModel.
        @Subcomponent.Builder
        interface Builder extends ViewModelComponentBuilder {
        }
    }

    /**
     * @see dagger.hilt.android.components.ActivityComponent
     * This component is destroyed along with its parent component {@link ActivityRetainedC}.
     */
    @ActivityScoped
    @Subcomponent(
        modules = {
            HiltWrapper_ActivityModule.class,
            HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
            FragmentCBuilderModule.class,
            ViewCBuilderModule.class
        }
    )
    public abstract static class ActivityC implements ChatActivity_GeneratedInjector,
        LoginActivity_GeneratedInjector,
        MainActivity_GeneratedInjector,
        ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint,
        GeneratedComponent {
        // ActivityC injects ChatActivity, LoginActivity and MainActivity. Its
        // DefaultViewModelFactories entry point supplies the activity's ViewModel factory, and its
        // fragment and view builder entry points let FragmentComponentManager and
        // ViewComponentManager create FragmentC and ViewC as its children, which is why their
        // builder modules are installed here.
        @Subcomponent.Builder
        interface Builder extends ActivityComponentBuilder {
        }
    }

    /**
     * @see dagger.hilt.android.components.FragmentComponent
     * This component is destroyed along with its parent component {@link ActivityC}.
     */
    @FragmentScoped
    @Subcomponent(modules = ViewWithFragmentCBuilderModule.class)
    public abstract static class FragmentC implements ContactsFragment_GeneratedInjector,
        ConversationsFragment_GeneratedInjector,
        FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        GeneratedComponent {
        /**
         * FragmentC injects ContactsFragment and ConversationsFragment and inherits ActivityC
         * bindings, so a fragment receives the same ActivityScoped objects as its host activity.
         * Installing ViewWithFragmentCBuilderModule is what gives views inside these fragments
         * their own component.
         */
        @Subcomponent.Builder
        interface Builder extends FragmentComponentBuilder {
        }
    }

    /**
     * @see dagger.hilt.android.components.ViewComponent
     * This component is destroyed along with its parent component {@link ActivityC}.
     */
    @ViewScoped
    @Subcomponent
    public abstract static class ViewC implements ViewComponent, GeneratedComponent {
        /**
         * ViewC implements no injector interface and installs no modules, so it injects no app
         * view and offers only ActivityC's bindings plus ViewScoped ones.
         */
        @Subcomponent.Builder
        interface Builder extends ViewComponentBuilder {
        }
    }

    /**
     * @see dagger.hilt.android.components.ViewWithFragmentComponent
     * This component is destroyed along with its parent component {@link FragmentC}.
     */
    @ViewScoped
    @Subcomponent
    public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
        GeneratedComponent {
        /**
         * ViewWithFragmentC shares the ViewScoped annotation with ViewC but hangs under FragmentC,
         * so a view created inside a fragment also sees fragment bindings; its builder comes from
         * FragmentC's ViewWithFragmentComponentBuilderEntryPoint.
         */
        @Subcomponent.Builder
        interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }

    /**
     * SingletonC is the only top-level Component here; every other component is a Subcomponent
     * beneath it. Bindings from ApplicationContextModule and DatabaseModule are visible to every
     * descendant, and Singleton bindings keep one instance per SingletonC. It injects the
     * application class and exposes the entry points from which the ActivityRetainedC and ServiceC
     * builders are obtained.
     */
    @Singleton
    @Component(
        modules = {
            ApplicationContextModule.class,
            DatabaseModule.class,
            HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
            ActivityRetainedCBuilderModule.class,
            ServiceCBuilderModule.class
        }
    )
    public abstract static class SingletonC implements XMPPApplication_GeneratedInjector,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        SingletonComponent,
        GeneratedComponent {
    }

    /**
     * Installed in FragmentC. Listing ViewWithFragmentC under subcomponents is what makes Dagger
     * provide ViewWithFragmentC.Builder; without it the Binds below would have nothing to bind.
     */
    @dagger.Module(subcomponents = ViewWithFragmentC.class)
    abstract interface ViewWithFragmentCBuilderModule {
        /**
         * Binds maps the concrete Builder onto Hilt's interface with no method body, so this
         * module interface is never implemented or instantiated.
         */
        @Binds
        ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
    }

    /**
     * Installed in ActivityC; same pattern, exposing ViewC.Builder as ViewComponentBuilder.
     */
    @dagger.Module(subcomponents = ViewC.class)
    abstract interface ViewCBuilderModule {
        @Binds
        ViewComponentBuilder bind(ViewC.Builder builder);
    }

    /**
     * Installed in ActivityC, making FragmentC its child and exposing FragmentC.Builder as
     * FragmentComponentBuilder.
     */
    @dagger.Module(subcomponents = FragmentC.class)
    abstract interface FragmentCBuilderModule {
        @Binds
        FragmentComponentBuilder bind(FragmentC.Builder builder);
    }

    /**
     * Installed in ActivityRetainedC, so each ActivityC is created under an ActivityRetainedC
     * rather than directly under SingletonC.
     */
    @dagger.Module(subcomponents = ActivityC.class)
    abstract interface ActivityCBuilderModule {
        @Binds
        ActivityComponentBuilder bind(ActivityC.Builder builder);
    }

    /**
     * Also installed in ActivityRetainedC, making ViewModelC a sibling of ActivityC, which is why
     * a ViewModel cannot inject activity-scoped objects.
     */
    @dagger.Module(subcomponents = ViewModelC.class)
    abstract interface ViewModelCBuilderModule {
        @Binds
        ViewModelComponentBuilder bind(ViewModelC.Builder builder);
    }

    /**
     * Installed in SingletonC; ActivityRetainedC is the link between the root and every activity
     * and ViewModel component.
     */
    @dagger.Module(subcomponents = ActivityRetainedC.class)
    abstract interface ActivityRetainedCBuilderModule {
        @Binds
        ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
    }

    /**
     * Installed in SingletonC; services skip the activity branch and inherit only singleton
     * bindings.
     */
    @dagger.Module(subcomponents = ServiceC.class)
    abstract interface ServiceCBuilderModule {
        @Binds
        ServiceComponentBuilder bind(ServiceC.Builder builder);
    }
}
