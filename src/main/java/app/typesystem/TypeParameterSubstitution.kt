/*
 * Maps each type constructor found in the given parameters to a star projection of its type
 * parameter, and returns null, meaning no substitution, for every other constructor.
 */
package app.typesystem

import descriptors.TypeParameterDescriptor

class TypeParameterSubstitution(parameters: ArrayList<TypeElement>) : TypeSubstitution() {
    val parameters: List<TypeElement> = parameters

    override fun getSubstitution(key: TypeElement): TypeProjection? {
        if (key in parameters) {
            return TypeUtils.makeStarProjection(key.declarationDescriptor() as TypeParameterDescriptor)
        }
        return null
    }
}
