/*
 * Serves as the base for substitutions keyed by a type's constructor: substituteType is final and
 * passes the constructor to getSubstitution, so subclasses only map constructors. The shared
 * factory picks a map-keyed substitution when the last parameter is captured from an outer
 * declaration, and an index-based one otherwise.
 */
package app.typesystem

abstract class TypeSubstitution : BaseTypeSubstitution() {
    final override fun substituteType(kotlinType: KotlinType): TypeProjection? = getSubstitution(kotlinType.typeConstructor())

    abstract fun getSubstitution(key: TypeElement): TypeProjection?

    class TypeSubstitutionFactory {
        fun createSubstitution(typeConstructor: TypeElement, arguments: List<TypeProjection>): BaseTypeSubstitution {
            val params = typeConstructor.parameters()
            val lastParam = params.lastOrNull()
            if (lastParam != null && lastParam.isCapturedFromOuterDeclaration()) {
                val paramTypes = typeConstructor.parameters().map { it.typeConstructor() }
                // zip stops at the shorter list, so surplus parameters or arguments are left out.
                val subst = paramTypes.zip(arguments)
                return MapTypeSubstitution(subst.toMap(), false)
            } else {
                return IndexedTypeSubstitution(params.toTypedArray(), arguments.toTypedArray(), false)
            }
        }
    }
    companion object {
        @JvmField
        val factory = TypeSubstitutionFactory()
    }
}
