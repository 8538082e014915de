/*
 * Converts enum values, arrays, lists, sets and strings from one enum type to another by constant
 * name. Each element's String.valueOf text is looked up with Enum.valueOf in the target class. A
 * null source gives null, and an empty array or collection gives an empty result of the target
 * type. A name with no match in the target makes Enum.valueOf throw IllegalArgumentException.
 */
package com.company.product.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DtoHelperService
{
    public static <E extends Enum<E>> E convertTo( Class<E> toType, Enum value )
    {
        // String.valueOf uses toString, which for an enum is its name unless the constant
        // overrides it.
        return value == null ? null : Enum.valueOf( toType, String.valueOf( value ) );
    }

    public static <E extends Enum<E>> E convertTo( Class<E> toType, Enum value, Enum defaultValue )
    {
        // Compared by identity: when value is the same constant as defaultValue, the result is
        // null instead of a converted constant.
        return value == defaultValue ? null : Enum.valueOf( toType, String.valueOf( value ) );
    }

    public static <E extends Enum<E>> E[] convertTo( Class<E> toType, Enum[] value )
    {
        if( value == null )
            return null;
        else if( value.length == 0 )
            return ( E[] ) Array.newInstance( toType, 0 );
        else
        {
            final E[] result = ( E[] ) Array.newInstance( toType, value.length );
            for( int i = 0, valueLength = value.length; i < valueLength; i++ )
            {
                result[ i ] = Enum.valueOf( toType, String.valueOf( value[ i ] ) );
            }
            return result;
        }
    }

    public static <E extends Enum<E>> List<E> convertTo( Class<E> toType, List<? extends Enum> value )
    {
        if( value == null )
            return null;
        else if( value.isEmpty() )
            return Collections.emptyList();
        else
        {
            final List<E> result = new ArrayList<>( value.size() );
            for( Enum e : value )
            {
                result.add( Enum.valueOf( toType, String.valueOf( e ) ) );
            }
            return result;
        }
    }

    public static <E extends Enum<E>> Set<E> convertTo( Class<E> toType, Set<? extends Enum> value )
    {
        if( value == null )
            return null;
        else if( value.isEmpty() )
            return Collections.emptySet();
        else
        {
            // A HashSet does not keep the source set's iteration order.
            final Set<E> result = new HashSet<>( value.size() );
            for( Enum e : value )
            {
                result.add( Enum.valueOf( toType, String.valueOf( e ) ) );
            }
            return result;
        }
    }

    public static <E extends Enum<E>> E convertTo( Class<E> toType, String value )
    {
        // The lookup is an exact, case-sensitive match on the constant name.
        return value == null ? null : Enum.valueOf( toType, value );
    }
}
