/*
 * Describes a package fragment fixed to one module and FqName: its name is the FqName's last
 * segment, it carries no annotations or source, and visitors are routed to
 * visitPackageFragmentDescriptor.
 */
package descriptors.impl

import org.jetbrains.kotlin.descriptors.ModuleDescriptor
import org.jetbrains.kotlin.descriptors.PackageFragmentDescriptor
import org.jetbrains.kotlin.descriptors.DeclarationDescriptorVisitor
import org.jetbrains.kotlin.descriptors.SourceElement
import org.jetbrains.kotlin.descriptors.annotations.Annotations
import org.jetbrains.kotlin.name.FqName

abstract class FqNamePackageFragment(module: ModuleDescriptor, final override val fqName: FqName) :
    PackageFragmentDescriptor,
    PackageFragmentImpl(module, Annotations.EMPTY, fqName.shortName(), SourceElement.NO_SOURCE) {
    /**
     * Built once at construction, so toString keeps the module's text from that moment.
     */
    private val description = "package $fqName of $module"

    override final fun <R : Any?, D : Any?> accept(
        visitor: DeclarationDescriptorVisitor<R, D>,
        data: D
    ): R {
        return visitor.visitPackageFragmentDescriptor(this, data)
    }

    override val source: SourceElement
        get() = SourceElement.NO_SOURCE

    override fun toString(): String {
        return description
    }

    /**
     * Narrows the superclass's module to ModuleDescriptor; the cast throws if it is anything else.
     */
    override final val module: ModuleDescriptor
        get() = super.module as ModuleDescriptor
}
