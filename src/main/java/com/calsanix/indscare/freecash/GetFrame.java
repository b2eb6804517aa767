/*
 * Routes calls on the Get screen's ModuleMethods to the Java methods they stand for, keyed by each
 * method's selector number. For each arity, a matchN method checks the argument types, stores the
 * arguments, procedure and count in the CallContext and returns 0, or returns a nonzero code that
 * identifies the first bad argument. The matching applyN casts the arguments and calls a static
 * Get method or a method on owner. Selectors it does not handle fall through to ModuleBody. owner
 * must be set, as the Get constructor does, before any instance method is called.
 */
package com.calsanix.indscare.freecash;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

public class GetFrame extends ModuleBody
{
  /**
   * Set by the Get constructor; selectors for instance methods call through it.
   */
  Get owner;

  /**
   * Zero-argument selectors 15 to 31 match unconditionally; they only record the procedure and a
   * count of 0.
   */
  @Override
  public int match0(ModuleMethod method, CallContext context) {
    switch (method.selector)
    {
    case 15: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 16: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 17: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 18: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 19: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 20: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 21: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 22: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 23: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 24: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 25: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 26: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 27: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 28: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 29: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 30: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 31: 
      context.proc = method;
      context.pc = 0;
      return 0;
    }
    
    return super.match0(method, context);
  }
  
  /**
   * Selectors 15, 17 and 20 to 31 call static Get methods and return their results; 16, 18 and 19
   * call methods on owner.
   */
  @Override
  public Object apply0(ModuleMethod method) throws Throwable {
    switch (method.selector)
    {
    // Produces null, the value the global variable *the-null-value* is bound to.
    case 15: 
      return Get.nullValue();
    
    // $define() returns nothing, so the empty Values object stands in as the result.
    case 16: 
      this.owner.$define();
      return Values.empty;
    case 17: 
      return Get.setFormProperties();
    
    // Event handlers run on owner, so the form instance that registered them is the one that
    // handles the event.
    case 18: 
      return this.owner.Get$BackPressed();
    case 19: 
      return this.owner.Get$Initialize();
    case 20: 
      return Get.setHorizontalArrangement1WidthRepl();
    
    case 21: 
      return Get.setHorizontalArrangement1Width();
    
    case 22: 
      return Get.setAdMob1AdUnitIdRepl();
    
    case 23: 
      return Get.setAdMob1AdUnitId();
    
    case 24: 
      return Get.setHorizontalArrangement3PropertiesRepl();
    
    case 25: 
      return Get.setHorizontalArrangement3Properties();
    
    case 26: 
      return Get.setWebViewer1PropertiesRepl();
    
    case 27: 
      return Get.setWebViewer1Properties();
    
    case 28: 
      return Get.setHorizontalArrangement2WidthRepl();
    
    case 29: 
      return Get.setHorizontalArrangement2Width();
    
    case 30: 
      return Get.setAdMob2AdUnitIdRepl();
    
    case 31: 
      return Get.setAdMob2AdUnitId();
    }
    
    return super.apply0(method);
  }
  
  /**
   * Selectors 1, 10 and 11 accept any value; 3 and 5 require a Symbol and 12 a Throwable. A
   * mismatch returns -786431, the same code match2 and match4 return for a bad first argument.
   */
  @Override
  public int match1(ModuleMethod method, Object value1, CallContext context) {
    switch (method.selector)
    {
    case 1: 
      context.value1 = value1;
      context.proc = method;
      context.pc = 1;
      return 0;
    // lookup-in-form-environment also appears in match2 because it takes one or two arguments;
    // with one argument, FALSE is used as the default.
    case 3: 
      if (value1 instanceof Symbol) {
        context.value1 = value1;
        context.proc = method;
        context.pc = 1;
        return 0;
      }
      return -786431;
    case 5: 
      if (value1 instanceof Symbol) {
        context.value1 = value1;
        context.proc = method;
        context.pc = 1;
        return 0;
      }
      return -786431;
    case 10: 
      context.value1 = value1;
      context.proc = method;
      context.pc = 1;
      return 0;
    case 11: 
      context.value1 = value1;
      context.proc = method;
      context.pc = 1;
      return 0;
    case 12: 
      if (value1 instanceof Throwable) {
        context.value1 = value1;
        context.proc = method;
        context.pc = 1;
        return 0;
      }
      return -786431;
    }
    
    return super.match1(method, value1, context);
  }
  
  @Override
  public Object apply1(ModuleMethod method, Object value1) throws Throwable
  {
    switch (method.selector)
    {
    // Logging takes any value; the empty Values object is returned because the method is void.
    case 1: 
      this.owner.androidLogForm(value1);
      return Values.empty;
    
    // The cast repeats the match check, so a direct apply1 call with the wrong type raises
    // WrongType naming the procedure and argument position 1.
    case 3: {
      Symbol symbol;
      try
      {
        symbol = (Symbol) value1;
      } catch (ClassCastException e) {
        throw new WrongType(e, "lookup-in-form-environment", 1, value1);
      }
      return this.owner.lookupInFormEnvironment(symbol);
    }
    
    case 5: {
      Symbol symbol;
      try
      {
        symbol = (Symbol) value1;
      } catch (ClassCastException e) {
        throw new WrongType(e, "is-bound-in-form-environment", 1, value1);
      }
      // Boxes the boolean as Boolean.TRUE or Boolean.FALSE.
      return this.owner.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
    }
    case 10: 
      this.owner.addToFormDoAfterCreation(value1);
      return Values.empty;
    
    case 11: 
      this.owner.sendError(value1);
      return Values.empty;
    
    case 12: 
      this.owner.processException(value1);
      return Values.empty;
    }
    
    return super.apply1(method, value1);
  }
  
  /**
   * Selectors 2, 3 and 6 require a Symbol as the first argument; 7, 9 and 14 accept any pair of
   * values.
   */
  @Override
  public int match2(ModuleMethod method, Object value1, Object value2, CallContext context)
  {
    switch (method.selector)
    {
    case 2: 
      if (value1 instanceof Symbol) {
        context.value1 = value1;
        context.value2 = value2;
        context.proc = method;
        context.pc = 2;
        return 0;
      }
      return -786431;
    case 3: 
      if (value1 instanceof Symbol) {
        context.value1 = value1;
        context.value2 = value2;
        context.proc = method;
        context.pc = 2;
        return 0;
      }
      return -786431;
    case 6: 
      if (value1 instanceof Symbol) {
        context.value1 = value1;
        context.value2 = value2;
        context.proc = method;
        context.pc = 2;
        return 0;
      }
      return -786431;
    case 7: 
      context.value1 = value1;
      context.value2 = value2;
      context.proc = method;
      context.pc = 2;
      return 0;
    case 9: 
      context.value1 = value1;
      context.value2 = value2;
      context.proc = method;
      context.pc = 2;
      return 0;
    case 14: 
      context.value1 = value1;
      context.value2 = value2;
      context.proc = method;
      context.pc = 2;
      return 0;
    }
    
    return super.match2(method, value1, value2, context);
  }
  
  /**
   * Setters return the empty Values object; lookups return the value found or the given default.
   */
  @Override
  public Object apply2(ModuleMethod method, Object value1, Object value2) throws Throwable
  {
    switch (method.selector)
    {
    case 2: {
      Symbol symbol;
      try
      {
        symbol = (Symbol) value1;
      } catch (ClassCastException e) {
        throw new WrongType(e, "add-to-form-environment", 1, value1);
      }
      this.owner.addToFormEnvironment(symbol, value2);
      return Values.empty;
    }
    
    case 3: {
      Symbol symbol;
      try
      {
        symbol = (Symbol) value1;
      } catch (ClassCastException e) {
        throw new WrongType(e, "lookup-in-form-environment", 1, value1);
      }
      return this.owner.lookupInFormEnvironment(symbol, value2);
    }
    
    case 6: {
      Symbol symbol;
      try
      {
        symbol = (Symbol) value1;
      } catch (ClassCastException e) {
        throw new WrongType(e, "add-to-global-var-environment", 1, value1);
      }
      this.owner.addToGlobalVarEnvironment(symbol, value2);
      return Values.empty;
    }
    
    case 7: 
      this.owner.addToEvents(value1, value2);
      return Values.empty;
    
    case 9: 
      this.owner.addToGlobalVars(value1, value2);
      return Values.empty;
    
    case 14: 
      return this.owner.lookupHandler(value1, value2);
    }
    
    return super.apply2(method, value1, value2);
  }
  
  /**
   * Selector 8 accepts any four values. Selector 13 checks its arguments in order (Component,
   * String, String, Object[]), stops at the first failure and returns -786431 for the first
   * argument through -786428 for the fourth.
   */
  @Override
  public int match4(ModuleMethod method, Object value1, Object value2, Object value3, Object value4, CallContext context)
  {
    switch (method.selector)
    {
    case 8: 
      context.value1 = value1;
      context.value2 = value2;
      context.value3 = value3;
      context.value4 = value4;
      context.proc = method;
      context.pc = 4;
      return 0;
    case 13: 
      if (value1 instanceof Component) {
        context.value1 = value1;
        if (value2 instanceof String) {
          context.value2 = value2;
          if (value3 instanceof String) {
            context.value3 = value3;
            if (value4 instanceof Object[]) {
              context.value4 = value4;
              context.proc = method;
              context.pc = 4;
              return 0;
            }
            return -786428;
          }
          return -786429;
        }
        return -786430;
      }
      return -786431;
    }
    
    return super.match4(method, value1, value2, value3, value4, context);
  }
  
  /**
   * Casts each argument separately, so a WrongType names the exact position that failed.
   */
  @Override
  public Object apply4(ModuleMethod method, Object value1, Object value2, Object value3, Object value4) throws Throwable
  {
    switch (method.selector)
    {
    // add-to-components stores the four values as given; they are only read and used when
    // $define() walks the queue.
    case 8: 
      this.owner.addToComponents(value1, value2, value3, value4);
      return Values.empty;
    
    case 13: {
      Component component;
      try
      {
        component = (Component) value1;
      } catch (ClassCastException e) {
        throw new WrongType(e, "dispatchEvent", 1, value1);
      }
      String componentName;
      try
      {
        componentName = (String) value2;
      } catch (ClassCastException e) {
        throw new WrongType(e, "dispatchEvent", 2, value2);
      }
      String eventName;
      try
      {
        eventName = (String) value3;
      } catch (ClassCastException e) {
        throw new WrongType(e, "dispatchEvent", 3, value3);
      }
      Object[] args;
      try
      {
        args = (Object[]) value4;
      } catch (ClassCastException e) {
        throw new WrongType(e, "dispatchEvent", 4, value4);
      }
      // The boolean from dispatchEvent is returned as Boolean.TRUE or Boolean.FALSE.
      return this.owner.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
    }
    }
    
    return super.apply4(method, value1, value2, value3, value4);
  }
}
