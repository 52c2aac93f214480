package unnamed

// Kotlin-side names of the Java types that fill the same roles.
typealias Messenger = MessageChannelHost
typealias MethodCall = PlatformCall
typealias CallHandler = PlatformCallHandler
typealias MessageChannel = MultiHandler
typealias AudioEffect = AudioStage
typealias WrappedContext = WrappedObject
/**
 * Text input and localization both map to the same Java handler type.
 */
typealias TextInputHandler = PlatformViewsHandler
typealias LocalizationHandler = PlatformViewsHandler
