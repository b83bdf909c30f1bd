/**
 * Declares a public class with no fields, methods or constructors.
 */
public class EmptyStub {
}
