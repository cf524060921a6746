/*
 * Component factory that delegates creation to one of several Firebase registrar static methods,
 * chosen by an integer id fixed at construction. create passes the ComponentContainer through
 * unchanged and returns whatever the selected method produces.
 */
package component;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class RegistrarComponentFactory implements ComponentFactory {
    // Selects which registrar factory creates the component.
    public final int factoryId;

    /**
     * Any int is accepted here; ids without their own case resolve in the default branch of
     * create.
     */
    public RegistrarComponentFactory(int factoryId) {
        this.factoryId = factoryId;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Ids 0 to 10 each map to one method: 0 to AbtRegistrar, 1 to 4 to ExecutorsRegistrar, 5
        // and 6 to FirebaseSessionsRegistrar, 7 to 9 to TransportRegistrar, and 10 to
        // FirebaseInstallationsRegistrar. Any other id, such as 11 or -1, goes to
        // DefaultUserAgentPublisher.
        switch (this.factoryId) {
            case 0:
                return AbtRegistrar.a(componentContainer);
            case 1:
                return ExecutorsRegistrar.g(componentContainer);
            case 2:
                return ExecutorsRegistrar.e(componentContainer);
            case 3:
                return ExecutorsRegistrar.a(componentContainer);
            case 4:
                return ExecutorsRegistrar.d(componentContainer);
            case 5:
                return FirebaseSessionsRegistrar.b(componentContainer);
            case 6:
                return FirebaseSessionsRegistrar.a(componentContainer);
            case 7:
                return TransportRegistrar.c(componentContainer);
            case 8:
                return TransportRegistrar.b(componentContainer);
            case 9:
                return TransportRegistrar.a(componentContainer);
            case 10:
                return FirebaseInstallationsRegistrar.a(componentContainer);
            default:
                return DefaultUserAgentPublisher.a(componentContainer);
        }
    }
}
