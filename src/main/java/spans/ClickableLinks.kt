package spans

/** The text with its links handed to onClick (linkify), in the form some screens call; null without links. */
fun CharSequence.withClickableLinks(onClick: (String) -> Unit): CharSequence? = linkify(onClick)
