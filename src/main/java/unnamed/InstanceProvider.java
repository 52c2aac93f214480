package unnamed;

public interface InstanceProvider extends LazyProvider {
    AdProvider getProvider();
}
